/*
 * Maps each string name to an int key, with one public static final int per name, inside a final
 * class that has a private constructor, so the class serves only as a namespace. The values start
 * at 0x7f120000 and rise by exactly one per field in declaration order, ending at 0x7f1206e9,
 * which gives 1770 distinct keys. The names run in ASCII order, so every name that starts with an
 * uppercase letter comes before every name that starts with a lowercase one. Each value is an int
 * key of the kind Android's Resources.getString(int) accepts, not the text itself. There is no
 * mutable state and no call order to respect.
 */
package com.caldenex.child;

/**
 * Every field is a compile-time constant, so Java copies its number into each class that reads it,
 * and such fields can also be used as switch case labels. A class that reads these fields must be
 * recompiled whenever a value here changes; otherwise it keeps the old number and can pick up the
 * text of a different entry. Each value has 0x7f as its top byte, which keeps the sign bit clear,
 * so every key is a positive int and none equals 0.
 */
public final class R$string {
  /**
   * Base key, 0x7f120000, at position 0. The constant at position n, counting from zero, holds
   * 0x7f120000 + n, and the rest of the list keeps that rule.
   */
  public static final int Agreed_to_your_group_chat_application=0x7f120000;

  /**
   * Worked step: position 1 gives 0x7f120000 + 1 = 0x7f120001. No two fields share a value, so two
   * names, however alike, always select different entries.
   */
  public static final int Apply_to_the_group_of=0x7f120001;

  public static final int Are_connected_to_each_other=0x7f120002;

  public static final int Are_logged_out=0x7f120003;

  public static final int Connection_failure=0x7f120004;

  public static final int Current_version=0x7f120005;

  public static final int Download_the_pictures=0x7f120006;

  public static final int Download_the_pictures_new=0x7f120007;

  public static final int Failed_to_download_file=0x7f120008;

  public static final int File_does_not_exist=0x7f120009;

  public static final int File_expired=0x7f12000a;

  public static final int Hands_free=0x7f12000b;

  public static final int Has_agreed_to=0x7f12000c;

  public static final int Has_agreed_to_your_friend_refused=0x7f12000d;

  public static final int Has_agreed_to_your_friend_request=0x7f12000e;

  public static final int Has_been_cancelled=0x7f12000f;

  public static final int Has_refused_to=0x7f120010;

  public static final int Image_expired=0x7f120011;

  public static final int In_the_call=0x7f120012;

  public static final int Invite_you_to_join_a_group_chat=0x7f120013;

  public static final int Is_download_voice_click_later=0x7f120014;

  public static final int Is_not_yet_connected_to_the_server=0x7f120015;

  public static final int Join_the_group_chat=0x7f120016;

  public static final int Log_Upload_failed=0x7f120017;

  public static final int Log_uploaded_successfully=0x7f120018;

  public static final int Network_error=0x7f120019;

  /**
   * Capital letters count in the order, so Not_Set (0x7f12001a) is filed among the uppercase
   * names. demo_call_options_not_set (0x7f1200fd) is a separate key, not an alias.
   */
  public static final int Not_Set=0x7f12001a;

  public static final int Open_the_equipment_failure=0x7f12001b;

  public static final int Playback_failed=0x7f12001c;

  public static final int Recording_without_permission=0x7f12001d;

  public static final int Refused=0x7f12001e;

  public static final int Request_to_add_you_as_a_friend=0x7f12001f;

  public static final int Select_the_contact=0x7f120020;

  public static final int Send_voice_need_sdcard_support=0x7f120021;

  public static final int The_Conference_call_currently_in_progress=0x7f120022;

  public static final int The_coming_call=0x7f120023;

  public static final int The_other_is_busy=0x7f120024;

  public static final int The_other_is_hang_up=0x7f120025;

  public static final int The_other_is_not_online=0x7f120026;

  public static final int The_other_is_on_the_phone=0x7f120027;

  public static final int The_other_is_on_the_phone_please=0x7f120028;

  public static final int The_other_is_recived=0x7f120029;

  public static final int The_other_is_refused=0x7f12002a;

  public static final int The_other_party_did_not_answer=0x7f12002b;

  /**
   * A name sorts before any longer name that extends it, so the _new variant takes the very next
   * value: 0x2c, right after the 0x2b of the plain name above.
   */
  public static final int The_other_party_did_not_answer_new=0x7f12002c;

  public static final int The_other_party_has_refused_to=0x7f12002d;

  public static final int The_other_party_is_not_online=0x7f12002e;

  public static final int The_other_party_refused_to_accept=0x7f12002f;

  public static final int The_recording_time_is_too_short=0x7f120030;

  public static final int The_video_to_start=0x7f120031;

  public static final int Upload_the_log=0x7f120032;

  public static final int Video_expired=0x7f120033;

  public static final int Video_footage=0x7f120034;

  /**
   * The last uppercase-initial name is at position 0x35 = 53, so 54 names (positions 0 to 53)
   * begin with a capital letter.
   */
  public static final int Whether_to_send=0x7f120035;

  /**
   * Lowercase-initial names begin at position 0x36 = 54, because ASCII uppercase letters (65 to
   * 90) sort below lowercase ones (97 to 122). Check with the formula: 0x7f120000 + 54 =
   * 0x7f120036.
   */
  public static final int abc_action_bar_home_description=0x7f120036;

  public static final int abc_action_bar_up_description=0x7f120037;

  public static final int abc_action_menu_overflow_description=0x7f120038;

  public static final int abc_action_mode_done=0x7f120039;

  public static final int abc_activity_chooser_view_see_all=0x7f12003a;

  public static final int abc_activitychooserview_choose_application=0x7f12003b;

  public static final int abc_capital_off=0x7f12003c;

  public static final int abc_capital_on=0x7f12003d;

  public static final int abc_menu_alt_shortcut_label=0x7f12003e;

  public static final int abc_menu_ctrl_shortcut_label=0x7f12003f;

  public static final int abc_menu_delete_shortcut_label=0x7f120040;

  public static final int abc_menu_enter_shortcut_label=0x7f120041;

  public static final int abc_menu_function_shortcut_label=0x7f120042;

  public static final int abc_menu_meta_shortcut_label=0x7f120043;

  public static final int abc_menu_shift_shortcut_label=0x7f120044;

  public static final int abc_menu_space_shortcut_label=0x7f120045;

  public static final int abc_menu_sym_shortcut_label=0x7f120046;

  public static final int abc_prepend_shortcut_label=0x7f120047;

  public static final int abc_search_hint=0x7f120048;

  public static final int abc_searchview_description_clear=0x7f120049;

  public static final int abc_searchview_description_query=0x7f12004a;

  public static final int abc_searchview_description_search=0x7f12004b;

  public static final int abc_searchview_description_submit=0x7f12004c;

  public static final int abc_searchview_description_voice=0x7f12004d;

  public static final int abc_shareactionprovider_share_with=0x7f12004e;

  public static final int abc_shareactionprovider_share_with_application=0x7f12004f;

  public static final int abc_toolbar_collapse_description=0x7f120050;

  public static final int accept_join_group=0x7f120051;

  public static final int action_copy=0x7f120052;

  public static final int action_delete=0x7f120053;

  public static final int action_forward=0x7f120054;

  public static final int action_multi_select=0x7f120055;

  public static final int action_recall=0x7f120056;

  public static final int alert_during_typing=0x7f120057;

  public static final int alert_kicked_for_offline=0x7f120058;

  public static final int alert_request_multiple_video=0x7f120059;

  public static final int alert_request_tobe_audience=0x7f12005a;

  public static final int alert_request_tobe_talker=0x7f12005b;

  public static final int alert_request_video=0x7f12005c;

  public static final int alert_request_voice=0x7f12005d;

  public static final int alert_window_permission_denied=0x7f12005e;

  public static final int all_members=0x7f12005f;

  public static final int answer=0x7f120060;

  public static final int answering=0x7f120061;

  /**
   * Like every field here, this holds only a lookup position (0x62 = 98). Reading the number says
   * nothing about the text it selects.
   */
  public static final int app_name=0x7f120062;

  public static final int appbar_scrolling_view_behavior=0x7f120063;

  public static final int attach_file=0x7f120064;

  public static final int attach_media_call=0x7f120065;

  public static final int attach_picture=0x7f120066;

  public static final int attach_smile=0x7f120067;

  public static final int attach_take_pic=0x7f120068;

  public static final int attach_video=0x7f120069;

  public static final int attach_video_call=0x7f12006a;

  public static final int attach_voice_call=0x7f12006b;

  public static final int auto_accept_group_invitation=0x7f12006c;

  public static final int base_btn_cancel=0x7f12006d;

  public static final int base_btn_close=0x7f12006e;

  public static final int base_btn_pre=0x7f12006f;

  public static final int base_btn_sure=0x7f120070;

  public static final int base_btn_try=0x7f120071;

  public static final int base_class=0x7f120072;

  public static final int base_common_company_agreement_content=0x7f120073;

  public static final int base_common_company_agreement_title=0x7f120074;

  public static final int base_common_prompt_agreement_agree=0x7f120075;

  public static final int base_common_prompt_agreement_disagree=0x7f120076;

  public static final int base_common_prompt_code_empty=0x7f120077;

  public static final int base_common_prompt_phone_empty=0x7f120078;

  public static final int base_common_prompt_pwd_empty=0x7f120079;

  public static final int base_device_name=0x7f12007a;

  public static final int base_dialog_title=0x7f12007b;

  public static final int base_download_fail=0x7f12007c;

  public static final int base_friday=0x7f12007d;

  public static final int base_http_401=0x7f12007e;

  /**
   * The digits in these names are part of the name only. base_http_404 holds 0x7f12007f, its list
   * position 127, not 404, and its neighbours run 0x7e to 0x82 in name order.
   */
  public static final int base_http_404=0x7f12007f;

  public static final int base_http_408=0x7f120080;

  public static final int base_http_423=0x7f120081;

  public static final int base_http_500=0x7f120082;

  public static final int base_load_all=0x7f120083;

  public static final int base_loading_title=0x7f120084;

  public static final int base_measurement_results=0x7f120085;

  public static final int base_monday=0x7f120086;

  public static final int base_no_measurement_data=0x7f120087;

  public static final int base_precautions=0x7f120088;

  public static final int base_precautions_content1=0x7f120089;

  public static final int base_precautions_content2=0x7f12008a;

  public static final int base_protocol_privacy=0x7f12008b;

  public static final int base_protocol_user=0x7f12008c;

  public static final int base_recycler_view_loading=0x7f12008d;

  public static final int base_recycler_view_net_error=0x7f12008e;

  public static final int base_recycler_view_no_data=0x7f12008f;

  public static final int base_request_error_connect=0x7f120090;

  public static final int base_request_error_json=0x7f120091;

  public static final int base_request_error_net=0x7f120092;

  public static final int base_request_error_timeout=0x7f120093;

  public static final int base_request_error_unknown=0x7f120094;

  public static final int base_retry_title=0x7f120095;

  public static final int base_saturday=0x7f120096;

  public static final int base_select_date=0x7f120097;

  public static final int base_select_time=0x7f120098;

  public static final int base_status=0x7f120099;

  public static final int base_sunday=0x7f12009a;

  public static final int base_thursday=0x7f12009b;

  public static final int base_time=0x7f12009c;

  public static final int base_tuesday=0x7f12009d;

  public static final int base_wednesday=0x7f12009e;

  public static final int be_kicked_for_offline=0x7f12009f;

  public static final int blood_lipid_CHOL=0x7f1200a0;

  /**
   * The shorter name sorts first, so blood_lipid_CHOL (0xa0) precedes CHOL_abridge (0xa1), which
   * precedes CHOL_range1 (0xa2). The same pattern repeats for HDL, LDL and TRIG.
   */
  public static final int blood_lipid_CHOL_abridge=0x7f1200a1;

  public static final int blood_lipid_CHOL_range1=0x7f1200a2;

  public static final int blood_lipid_CHOL_range2=0x7f1200a3;

  public static final int blood_lipid_CHOL_range3=0x7f1200a4;

  public static final int blood_lipid_HDL=0x7f1200a5;

  public static final int blood_lipid_HDL_abridge=0x7f1200a6;

  public static final int blood_lipid_HDL_range1=0x7f1200a7;

  public static final int blood_lipid_HDL_range2=0x7f1200a8;

  public static final int blood_lipid_HDL_range3=0x7f1200a9;

  public static final int blood_lipid_LDL=0x7f1200aa;

  public static final int blood_lipid_LDL_abridge=0x7f1200ab;

  public static final int blood_lipid_LDL_range1=0x7f1200ac;

  public static final int blood_lipid_LDL_range2=0x7f1200ad;

  public static final int blood_lipid_LDL_range3=0x7f1200ae;

  public static final int blood_lipid_TRIG=0x7f1200af;

  public static final int blood_lipid_TRIG_abridge=0x7f1200b0;

  public static final int blood_lipid_TRIG_range1=0x7f1200b1;

  public static final int blood_lipid_TRIG_range2=0x7f1200b2;

  public static final int blood_lipid_TRIG_range3=0x7f1200b3;

  public static final int blood_lipid_details=0x7f1200b4;

  public static final int blood_lipid_reference_interval=0x7f1200b5;

  public static final int blood_lipid_unit=0x7f1200b6;

  public static final int blood_lipid_unit_and=0x7f1200b7;

  public static final int blood_pressure_details=0x7f1200b8;

  public static final int blood_pressure_details_heart_rate_unit=0x7f1200b9;

  public static final int blood_pressure_details_heart_rate_value=0x7f1200ba;

  public static final int blood_pressure_details_value=0x7f1200bb;

  public static final int blood_pressure_details_value_unit=0x7f1200bc;

  public static final int blood_pressure_high_reference_range=0x7f1200bd;

  public static final int blood_pressure_low_reference_range=0x7f1200be;

  public static final int blood_pressure_pulse_status=0x7f1200bf;

  public static final int blood_pressure_status=0x7f1200c0;

  public static final int blood_pressure_unit=0x7f1200c1;

  public static final int blood_sugar_after_meal=0x7f1200c2;

  public static final int blood_sugar_details=0x7f1200c3;

  public static final int blood_sugar_details_unit=0x7f1200c4;

  public static final int blood_sugar_details_value=0x7f1200c5;

  public static final int blood_sugar_high_after_meal=0x7f1200c6;

  public static final int blood_sugar_high_at_night=0x7f1200c7;

  public static final int blood_sugar_high_before_meal=0x7f1200c8;

  public static final int blood_sugar_limosis=0x7f1200c9;

  public static final int blood_sugar_low=0x7f1200ca;

  public static final int blood_sugar_reference_range=0x7f1200cb;

  public static final int blood_sugar_unit=0x7f1200cc;

  public static final int bottom_sheet_behavior=0x7f1200cd;

  public static final int bottomsheet_action_expand_halfway=0x7f1200ce;

  public static final int button_logout=0x7f1200cf;

  public static final int button_pushtotalk=0x7f1200d0;

  public static final int button_pushtotalk_pressed=0x7f1200d1;

  public static final int button_send=0x7f1200d2;

  public static final int button_start_video_conference=0x7f1200d3;

  public static final int button_uploadlog=0x7f1200d4;

  public static final int call_duration=0x7f1200d5;

  public static final int call_no_float_permission=0x7f1200d6;

  public static final int call_open_float_permission=0x7f1200d7;

  public static final int call_option=0x7f1200d8;

  public static final int call_version_inconsistent=0x7f1200d9;

  public static final int can_not_connect_chat_server_connection=0x7f1200da;

  public static final int cancel=0x7f1200db;

  public static final int cant_find_pictures=0x7f1200dc;

  public static final int change_voice=0x7f1200dd;

  public static final int character_counter_content_description=0x7f1200de;

  public static final int character_counter_overflowed_content_description=0x7f1200df;

  public static final int character_counter_pattern=0x7f1200e0;

  public static final int chatroom_allow_owner_leave=0x7f1200e1;

  public static final int chip_text=0x7f1200e2;

  public static final int clear_text_end_icon_content_description=0x7f1200e3;

  public static final int confirm=0x7f1200e4;

  public static final int confirm_forward_to=0x7f1200e5;

  public static final int confirm_resend=0x7f1200e6;

  public static final int copy=0x7f1200e7;

  public static final int copy_message=0x7f1200e8;

  public static final int custom=0x7f1200e9;

  public static final int custom_message=0x7f1200ea;

  /**
   * The value 0x7f1200eb is position 235 in the list. The constant carries no key text of its own,
   * only the number used to look an entry up.
   */
  public static final int default_appkey=0x7f1200eb;

  public static final int define_roundedimageview=0x7f1200ec;

  public static final int delete=0x7f1200ed;

  public static final int delete_conversation=0x7f1200ee;

  public static final int delete_message=0x7f1200ef;

  public static final int delete_msg_when_exit_chat_room=0x7f1200f0;

  public static final int delete_msg_when_exit_group=0x7f1200f1;

  public static final int delete_video=0x7f1200f2;

  public static final int delete_voice=0x7f1200f3;

  public static final int demo_call_options_audio_sample_rate=0x7f1200f4;

  public static final int demo_call_options_back_camera=0x7f1200f5;

  public static final int demo_call_options_external_audio_input=0x7f1200f6;

  public static final int demo_call_options_fix_video_resolution=0x7f1200f7;

  public static final int demo_call_options_front_camera=0x7f1200f8;

  public static final int demo_call_options_max_frame_rate=0x7f1200f9;

  public static final int demo_call_options_max_video_kbps=0x7f1200fa;

  public static final int demo_call_options_merge_stream=0x7f1200fb;

  public static final int demo_call_options_min_video_kbps=0x7f1200fc;

  public static final int demo_call_options_not_set=0x7f1200fd;

  public static final int demo_call_options_record_on_server=0x7f1200fe;

  public static final int demo_call_options_set_video_resolution=0x7f1200ff;

  public static final int demo_call_options_watermark=0x7f120100;

  public static final int demo_chat_room_add_member=0x7f120101;

  public static final int demo_chat_room_destroy=0x7f120102;

  public static final int demo_chat_room_listener_onAdminAdded=0x7f120103;

  public static final int demo_chat_room_listener_onAdminRemoved=0x7f120104;

  public static final int demo_chat_room_listener_onAllMemberMuteStateChanged_mute=0x7f120105;

  public static final int demo_chat_room_listener_onAllMemberMuteStateChanged_note_mute=0x7f120106;

  public static final int demo_chat_room_listener_onAnnouncementChanged=0x7f120107;

  public static final int demo_chat_room_listener_onChatRoomDestroyed=0x7f120108;

  public static final int demo_chat_room_listener_onMemberExited=0x7f120109;

  public static final int demo_chat_room_listener_onMemberJoined=0x7f12010a;

  public static final int demo_chat_room_listener_onMuteListAdded=0x7f12010b;

  public static final int demo_chat_room_listener_onMuteListRemoved=0x7f12010c;

  public static final int demo_chat_room_listener_onOwnerChanged=0x7f12010d;

  public static final int demo_chat_room_listener_onRemovedFromChatRoom=0x7f12010e;

  public static final int demo_chat_room_listener_onWhiteListAdded=0x7f12010f;

  public static final int demo_chat_room_listener_onWhiteListRemoved=0x7f120110;

  public static final int demo_chat_room_modify_description=0x7f120111;

  public static final int demo_chat_room_modify_name=0x7f120112;

  public static final int demo_chat_room_remove_member=0x7f120113;

  public static final int demo_contact_add_black=0x7f120114;

  public static final int demo_contact_listener_onContactAdded=0x7f120115;

  public static final int demo_contact_listener_onContactDeleted=0x7f120116;

  public static final int demo_contact_listener_onContactDeleted_by_other=0x7f120117;

  public static final int demo_contact_listener_onContactInvited=0x7f120118;

  public static final int demo_contact_listener_onFriendRequestAccepted=0x7f120119;

  public static final int demo_contact_listener_onFriendRequestDeclined=0x7f12011a;

  public static final int demo_error_file_too_large=0x7f12011b;

  public static final int demo_error_user_already_exist=0x7f12011c;

  public static final int demo_error_user_authentication_failed=0x7f12011d;

  public static final int demo_grid_file_null=0x7f12011e;

  public static final int demo_group_destroy=0x7f12011f;

  public static final int demo_group_listener_onAdminAdded=0x7f120120;

  public static final int demo_group_listener_onAdminRemoved=0x7f120121;

  public static final int demo_group_listener_onAllMemberMuteStateChanged_mute=0x7f120122;

  public static final int demo_group_listener_onAllMemberMuteStateChanged_not_mute=0x7f120123;

  public static final int demo_group_listener_onAnnouncementChanged=0x7f120124;

  public static final int demo_group_listener_onAutoAcceptInvitationFromGroup=0x7f120125;

  public static final int demo_group_listener_onGroupDestroyed=0x7f120126;

  public static final int demo_group_listener_onInvitationAccepted=0x7f120127;

  public static final int demo_group_listener_onInvitationDeclined=0x7f120128;

  public static final int demo_group_listener_onInvitationReceived=0x7f120129;

  public static final int demo_group_listener_onMemberExited=0x7f12012a;

  public static final int demo_group_listener_onMemberJoined=0x7f12012b;

  public static final int demo_group_listener_onMuteListAdded=0x7f12012c;

  public static final int demo_group_listener_onMuteListRemoved=0x7f12012d;

  public static final int demo_group_listener_onOwnerChanged=0x7f12012e;

  public static final int demo_group_listener_onRequestToJoinAccepted=0x7f12012f;

  public static final int demo_group_listener_onRequestToJoinDeclined=0x7f120130;

  public static final int demo_group_listener_onRequestToJoinReceived=0x7f120131;

  public static final int demo_group_listener_onSharedFileAdded=0x7f120132;

  public static final int demo_group_listener_onSharedFileDeleted=0x7f120133;

  public static final int demo_group_listener_onUserRemoved=0x7f120134;

  public static final int demo_group_listener_onWhiteListAdded=0x7f120135;

  public static final int demo_group_listener_onWhiteListRemoved=0x7f120136;

  public static final int demo_group_member_add_admin=0x7f120137;

  public static final int demo_group_member_add_black=0x7f120138;

  public static final int demo_group_member_invite=0x7f120139;

  public static final int demo_group_member_mute=0x7f12013a;

  public static final int demo_group_member_remove=0x7f12013b;

  public static final int demo_group_member_remove_admin=0x7f12013c;

  public static final int demo_group_member_remove_black=0x7f12013d;

  public static final int demo_group_member_remove_mute=0x7f12013e;

  public static final int demo_no_disturb_time=0x7f12013f;

  public static final int demo_offline_nickname_update_success=0x7f120140;

  public static final int demo_system_agree_invite=0x7f120141;

  public static final int demo_system_agree_received_remote_user_invitation=0x7f120142;

  public static final int demo_system_agree_remote_user_apply_to_join_group=0x7f120143;

  public static final int demo_system_decline_invite=0x7f120144;

  public static final int demo_system_decline_received_remote_user_invitation=0x7f120145;

  public static final int demo_system_decline_remote_user_apply_to_join_group=0x7f120146;

  public static final int demo_system_other_decline_invite=0x7f120147;

  public static final int demo_system_other_decline_received_remote_user_invitation=0x7f120148;

  public static final int demo_system_other_decline_remote_user_apply_to_join_group=0x7f120149;

  public static final int demo_take_video_capture=0x7f12014a;

  public static final int demo_title_image_grid=0x7f12014b;

  public static final int diagnose=0x7f12014c;

  public static final int did_not_answer=0x7f12014d;

  public static final int did_not_download=0x7f12014e;

  public static final int direct_call=0x7f12014f;

  public static final int downwaiting=0x7f120150;

  public static final int drawer_left_about_us=0x7f120151;

  public static final int drawer_left_caring=0x7f120152;

  public static final int drawer_left_feedback=0x7f120153;

  public static final int drawer_left_im=0x7f120154;

  public static final int drawer_left_message_notification=0x7f120155;

  public static final int drawer_left_modify_password=0x7f120156;

  public static final int drawer_left_modify_phone=0x7f120157;

  public static final int drawer_left_no_login=0x7f120158;

  public static final int drawer_left_setting=0x7f120159;

  public static final int drawer_left_sign_out=0x7f12015a;

  public static final int drawer_left_version_update=0x7f12015b;

  public static final int dynamic_expression=0x7f12015c;

  public static final int ease_check_file_exist=0x7f12015d;

  public static final int ease_contact_add_note_developing=0x7f12015e;

  public static final int ease_contact_delete_item_fail=0x7f12015f;

  public static final int ease_contact_menu_add_note=0x7f120160;

  public static final int ease_conversation_delete_item_fail=0x7f120161;

  public static final int ease_conversation_menu_cancel_top=0x7f120162;

  public static final int ease_conversation_menu_delete=0x7f120163;

  public static final int ease_conversation_menu_make_read=0x7f120164;

  public static final int ease_conversation_menu_make_top=0x7f120165;

  public static final int ease_conversation_system_message=0x7f120166;

  public static final int ease_delete_conversation_error=0x7f120167;

  public static final int ease_friends_delete_contact_hint=0x7f120168;

  public static final int ease_friends_delete_the_contact=0x7f120169;

  public static final int ease_list_no_conversation_data_text=0x7f12016a;

  public static final int ease_list_no_data_text=0x7f12016b;

  public static final int ease_search_text_hint=0x7f12016c;

  public static final int ecg_details=0x7f12016d;

  public static final int ecg_line_chart=0x7f12016e;

  public static final int ecg_measure_time=0x7f12016f;

  public static final int ecg_status=0x7f120170;

  public static final int em_about_hx_company_introduction=0x7f120171;

  public static final int em_about_hx_product_introduction=0x7f120172;

  public static final int em_about_hx_version=0x7f120173;

  public static final int em_about_me_developer=0x7f120174;

  public static final int em_about_me_feedback=0x7f120175;

  public static final int em_about_me_hx=0x7f120176;

  public static final int em_about_me_service_set=0x7f120177;

  public static final int em_about_me_set=0x7f120178;

  public static final int em_account_connect_conflict=0x7f120179;

  public static final int em_account_logoff_notification=0x7f12017a;

  public static final int em_account_user_forbidden=0x7f12017b;

  public static final int em_account_user_remove=0x7f12017c;

  public static final int em_add_contact_add_a_friend=0x7f12017d;

  public static final int em_add_contact_item_button_text=0x7f12017e;

  public static final int em_add_contact_item_button_text_added=0x7f12017f;

  public static final int em_add_contact_not_add_myself=0x7f120180;

  public static final int em_add_contact_send_successful=0x7f120181;

  public static final int em_add_contact_this_user_is_already_your_friend=0x7f120182;

  public static final int em_add_contact_user_already_in_contactlist=0x7f120183;

  public static final int em_add_self_error=0x7f120184;

  public static final int em_authority_menu_add_admin=0x7f120185;

  public static final int em_authority_menu_add_black=0x7f120186;

  public static final int em_authority_menu_add_contact=0x7f120187;

  public static final int em_authority_menu_admin_list=0x7f120188;

  public static final int em_authority_menu_black_list=0x7f120189;

  public static final int em_authority_menu_member_list=0x7f12018a;

  public static final int em_authority_menu_mute=0x7f12018b;

  public static final int em_authority_menu_mute_list=0x7f12018c;

  public static final int em_authority_menu_remove_admin=0x7f12018d;

  public static final int em_authority_menu_remove_black=0x7f12018e;

  public static final int em_authority_menu_remove_member=0x7f12018f;

  public static final int em_authority_menu_transfer_owner=0x7f120190;

  public static final int em_authority_menu_unmute=0x7f120191;

  public static final int em_authority_remove_group=0x7f120192;

  public static final int em_black_list_search_hint=0x7f120193;

  public static final int em_call_video_request=0x7f120194;

  public static final int em_call_voice_calling=0x7f120195;

  public static final int em_call_voice_request=0x7f120196;

  public static final int em_chat_delete_conversation=0x7f120197;

  public static final int em_chat_delete_title=0x7f120198;

  public static final int em_chat_et_hint=0x7f120199;

  public static final int em_chat_group_authority_transfer=0x7f12019a;

  public static final int em_chat_group_black_manage=0x7f12019b;

  public static final int em_chat_group_delivery_ack=0x7f12019c;

  public static final int em_chat_group_detail_announcement=0x7f12019d;

  public static final int em_chat_group_detail_announcement_hint=0x7f12019e;

  public static final int em_chat_group_detail_clear_history=0x7f12019f;

  public static final int em_chat_group_detail_clear_history_warning=0x7f1201a0;

  public static final int em_chat_group_detail_dissolve=0x7f1201a1;

  public static final int em_chat_group_detail_group_member=0x7f1201a2;

  public static final int em_chat_group_detail_history=0x7f1201a3;

  public static final int em_chat_group_detail_introduction=0x7f1201a4;

  public static final int em_chat_group_detail_introduction_hint=0x7f1201a5;

  public static final int em_chat_group_detail_member_manage=0x7f1201a6;

  public static final int em_chat_group_detail_member_num=0x7f1201a7;

  public static final int em_chat_group_detail_name=0x7f1201a8;

  public static final int em_chat_group_detail_not_disturb=0x7f1201a9;

  public static final int em_chat_group_detail_off_push=0x7f1201aa;

  public static final int em_chat_group_detail_refund=0x7f1201ab;

  public static final int em_chat_group_detail_share_file=0x7f1201ac;

  public static final int em_chat_group_detail_title=0x7f1201ad;

  public static final int em_chat_group_detail_top=0x7f1201ae;

  public static final int em_chat_group_invite_group_member=0x7f1201af;

  public static final int em_chat_group_mute_manage=0x7f1201b0;

  public static final int em_chat_group_read_ack=0x7f1201b1;

  public static final int em_chat_group_read_ack_hint=0x7f1201b2;

  public static final int em_chat_group_read_ack_send=0x7f1201b3;

  public static final int em_chat_group_save=0x7f1201b4;

  public static final int em_chat_group_select_contact=0x7f1201b5;

  public static final int em_chat_group_select_contact_save=0x7f1201b6;

  public static final int em_chat_group_shared_files_upload=0x7f1201b7;

  public static final int em_chat_pick_user_title=0x7f1201b8;

  public static final int em_chat_room_detail_admins=0x7f1201b9;

  public static final int em_chat_room_detail_description=0x7f1201ba;

  public static final int em_chat_room_detail_description_hint=0x7f1201bb;

  public static final int em_chat_room_detail_destroy=0x7f1201bc;

  public static final int em_chat_room_detail_destroy_info=0x7f1201bd;

  public static final int em_chat_room_detail_id=0x7f1201be;

  public static final int em_chat_room_detail_members=0x7f1201bf;

  public static final int em_chat_room_detail_out=0x7f1201c0;

  public static final int em_chat_room_detail_owner=0x7f1201c1;

  public static final int em_chat_room_detail_room_name=0x7f1201c2;

  public static final int em_chat_room_detail_title=0x7f1201c3;

  public static final int em_chat_room_list_search_hint=0x7f1201c4;

  public static final int em_chat_room_new_name_cannot_be_empty=0x7f1201c5;

  public static final int em_chat_room_new_name_hint=0x7f1201c6;

  public static final int em_chat_room_new_profile_hint=0x7f1201c7;

  public static final int em_chat_room_new_save=0x7f1201c8;

  public static final int em_chat_room_new_title=0x7f1201c9;

  public static final int em_common_set_chat_room_set=0x7f1201ca;

  public static final int em_common_set_group_set=0x7f1201cb;

  public static final int em_conversation_list_search_hint=0x7f1201cc;

  public static final int em_conversation_menu_friend=0x7f1201cd;

  public static final int em_conversation_menu_group=0x7f1201ce;

  public static final int em_conversation_menu_scan=0x7f1201cf;

  public static final int em_conversation_menu_search_friend=0x7f1201d0;

  public static final int em_conversation_menu_search_group=0x7f1201d1;

  public static final int em_conversation_menu_video=0x7f1201d2;

  public static final int em_conversation_system_notification=0x7f1201d3;

  public static final int em_delete_sys_msg_error=0x7f1201d4;

  public static final int em_developer_allow_token=0x7f1201d5;

  public static final int em_developer_appkey_confirm=0x7f1201d6;

  public static final int em_developer_appkey_default=0x7f1201d7;

  public static final int em_developer_appkey_delete=0x7f1201d8;

  public static final int em_developer_appkey_self=0x7f1201d9;

  public static final int em_developer_appkey_self_add=0x7f1201da;

  public static final int em_developer_appkey_warning=0x7f1201db;

  public static final int em_developer_from_server=0x7f1201dc;

  public static final int em_developer_msg_sort=0x7f1201dd;

  public static final int em_developer_msg_sort_receive=0x7f1201de;

  public static final int em_developer_msg_sort_server=0x7f1201df;

  public static final int em_developer_service_result_unfinished=0x7f1201e0;

  public static final int em_developer_upload_to_hx=0x7f1201e1;

  public static final int em_developer_upload_to_hx_notice=0x7f1201e2;

  public static final int em_developer_version=0x7f1201e3;

  public static final int em_dialog_btn_cancel=0x7f1201e4;

  public static final int em_dialog_btn_confirm=0x7f1201e5;

  public static final int em_dialog_btn_confirm_warning=0x7f1201e6;

  public static final int em_dialog_default_title=0x7f1201e7;

  public static final int em_empty_layout_content=0x7f1201e8;

  public static final int em_err_file_not_exist=0x7f1201e9;

  public static final int em_err_image_android_min_version=0x7f1201ea;

  public static final int em_error_err_unknown=0x7f1201eb;

  public static final int em_error_group_no_members=0x7f1201ec;

  public static final int em_error_network_error=0x7f1201ed;

  public static final int em_error_not_login=0x7f1201ee;

  public static final int em_error_parse_error=0x7f1201ef;

  public static final int em_error_user_already_exist=0x7f1201f0;

  public static final int em_feedback_email_hint=0x7f1201f1;

  public static final int em_feedback_email_title=0x7f1201f2;

  public static final int em_feedback_et_hint=0x7f1201f3;

  public static final int em_feedback_qq_hint=0x7f1201f4;

  public static final int em_feedback_qq_title=0x7f1201f5;

  public static final int em_feedback_question_bug=0x7f1201f6;

  public static final int em_feedback_question_title=0x7f1201f7;

  public static final int em_friend_black_error=0x7f1201f8;

  public static final int em_friend_error=0x7f1201f9;

  public static final int em_friend_list_search_hint=0x7f1201fa;

  public static final int em_friends_av_conference=0x7f1201fb;

  public static final int em_friends_chat_room=0x7f1201fc;

  public static final int em_friends_chat_room_contact_title=0x7f1201fd;

  public static final int em_friends_chat_room_create=0x7f1201fe;

  public static final int em_friends_detail_add_black=0x7f1201ff;

  public static final int em_friends_detail_add_contact=0x7f120200;

  public static final int em_friends_detail_chat=0x7f120201;

  public static final int em_friends_detail_note=0x7f120202;

  public static final int em_friends_detail_title=0x7f120203;

  public static final int em_friends_detail_video=0x7f120204;

  public static final int em_friends_detail_voice=0x7f120205;

  public static final int em_friends_group_chat=0x7f120206;

  public static final int em_friends_group_contact_manage=0x7f120207;

  public static final int em_friends_group_contact_participate=0x7f120208;

  public static final int em_friends_group_contact_title=0x7f120209;

  public static final int em_friends_group_join=0x7f12020a;

  public static final int em_friends_group_public=0x7f12020b;

  public static final int em_friends_label=0x7f12020c;

  public static final int em_friends_move_into_blacklist_success=0x7f12020d;

  public static final int em_friends_move_into_the_blacklist_new=0x7f12020e;

  public static final int em_friends_move_out_blacklist_success=0x7f12020f;

  public static final int em_friends_move_out_the_blacklist_hint=0x7f120210;

  public static final int em_friends_move_out_the_blacklist_new=0x7f120211;

  public static final int em_friends_new_chat=0x7f120212;

  public static final int em_friends_official_account=0x7f120213;

  public static final int em_group_list_search_hint=0x7f120214;

  public static final int em_group_max_users=0x7f120215;

  public static final int em_group_member_type_admin=0x7f120216;

  public static final int em_group_member_type_member=0x7f120217;

  public static final int em_group_member_type_member_num=0x7f120218;

  public static final int em_group_member_type_title=0x7f120219;

  public static final int em_group_members=0x7f12021a;

  public static final int em_group_new_if_public=0x7f12021b;

  public static final int em_group_new_if_public_check_hint=0x7f12021c;

  public static final int em_group_new_if_public_uncheck_hint=0x7f12021d;

  public static final int em_group_new_invite_join_group=0x7f12021e;

  public static final int em_group_new_member_limit=0x7f12021f;

  public static final int em_group_new_name=0x7f120220;

  public static final int em_group_new_name_cannot_be_empty=0x7f120221;

  public static final int em_group_new_name_hint=0x7f120222;

  public static final int em_group_new_need_owner_approval_check_hint=0x7f120223;

  public static final int em_group_new_need_owner_approval_public=0x7f120224;

  public static final int em_group_new_need_owner_approval_uncheck_hint=0x7f120225;

  public static final int em_group_new_open_invite=0x7f120226;

  public static final int em_group_new_open_invite_check_hint=0x7f120227;

  public static final int em_group_new_open_invite_uncheck_hint=0x7f120228;

  public static final int em_group_new_profile=0x7f120229;

  public static final int em_group_new_profile_hint=0x7f12022a;

  public static final int em_group_new_save=0x7f12022b;

  public static final int em_group_new_success=0x7f12022c;

  public static final int em_group_new_title=0x7f12022d;

  public static final int em_group_set_max_users=0x7f12022e;

  public static final int em_login_agreement=0x7f12022f;

  public static final int em_login_btn=0x7f120230;

  public static final int em_login_btn_info_incomplete=0x7f120231;

  public static final int em_login_failed=0x7f120232;

  public static final int em_login_name_hint=0x7f120233;

  public static final int em_login_out_hint=0x7f120234;

  public static final int em_login_password_hint=0x7f120235;

  public static final int em_login_token_hint=0x7f120236;

  public static final int em_login_tv_pwd=0x7f120237;

  public static final int em_login_tv_register=0x7f120238;

  public static final int em_login_tv_server_set=0x7f120239;

  public static final int em_login_tv_token=0x7f12023a;

  public static final int em_main_title_discover=0x7f12023b;

  public static final int em_main_title_friends=0x7f12023c;

  public static final int em_main_title_home=0x7f12023d;

  public static final int em_main_title_me=0x7f12023e;

  public static final int em_map_title=0x7f12023f;

  public static final int em_notify_agree=0x7f120240;

  public static final int em_notify_delete=0x7f120241;

  public static final int em_notify_refuse=0x7f120242;

  public static final int em_notify_title=0x7f120243;

  public static final int em_password_confirm_error=0x7f120244;

  public static final int em_privacy_black=0x7f120245;

  public static final int em_privacy_equipments=0x7f120246;

  public static final int em_public_group_add=0x7f120247;

  public static final int em_public_group_information=0x7f120248;

  public static final int em_public_group_introduce=0x7f120249;

  public static final int em_public_group_introduce_hint=0x7f12024a;

  public static final int em_public_group_request_to_join=0x7f12024b;

  public static final int em_public_group_verification_information=0x7f12024c;

  public static final int em_register_btn=0x7f12024d;

  public static final int em_register_failed=0x7f12024e;

  public static final int em_register_password_confirm_hint=0x7f12024f;

  public static final int em_register_privacy_agreement_url=0x7f120250;

  public static final int em_register_service_agreement_url=0x7f120251;

  public static final int em_register_success=0x7f120252;

  public static final int em_search_add_contact=0x7f120253;

  public static final int em_search_add_contact_hint=0x7f120254;

  public static final int em_search_black=0x7f120255;

  public static final int em_search_chat=0x7f120256;

  public static final int em_search_chat_room=0x7f120257;

  public static final int em_search_contact=0x7f120258;

  public static final int em_search_conversation=0x7f120259;

  public static final int em_search_group=0x7f12025a;

  public static final int em_search_group_chat=0x7f12025b;

  public static final int em_search_group_public=0x7f12025c;

  public static final int em_search_group_public_hint=0x7f12025d;

  public static final int em_search_text_hint=0x7f12025e;

  public static final int em_send_forward_msg_success=0x7f12025f;

  public static final int em_server_set_apns_cert_name=0x7f120260;

  public static final int em_server_set_appkey=0x7f120261;

  public static final int em_server_set_appkey_empty_hint=0x7f120262;

  public static final int em_server_set_button_reset_text=0x7f120263;

  public static final int em_server_set_button_text=0x7f120264;

  public static final int em_server_set_dialog_reset=0x7f120265;

  public static final int em_server_set_https_set=0x7f120266;

  public static final int em_server_set_im_port_empty_hint=0x7f120267;

  public static final int em_server_set_im_server_empty_hint=0x7f120268;

  public static final int em_server_set_rest_server_address=0x7f120269;

  public static final int em_server_set_rest_server_empty_hint=0x7f12026a;

  public static final int em_server_set_server_address=0x7f12026b;

  public static final int em_server_set_server_hint=0x7f12026c;

  public static final int em_server_set_server_port=0x7f12026d;

  public static final int em_server_set_specify_server=0x7f12026e;

  public static final int em_server_set_title=0x7f12026f;

  public static final int em_set_common_set=0x7f120270;

  public static final int em_set_message_set=0x7f120271;

  public static final int em_set_privacy=0x7f120272;

  public static final int em_set_security=0x7f120273;

  public static final int em_single_call_type=0x7f120274;

  public static final int em_single_clear_history=0x7f120275;

  public static final int em_single_conversation_top=0x7f120276;

  public static final int em_single_search_history=0x7f120277;

  public static final int em_single_set_title=0x7f120278;

  public static final int em_user_detail_avatar=0x7f120279;

  public static final int em_user_detail_id=0x7f12027a;

  public static final int em_user_detail_nickname=0x7f12027b;

  public static final int em_user_detail_title=0x7f12027c;

  public static final int emojicon_test_name=0x7f12027d;

  public static final int error_icon_content_description=0x7f12027e;

  /**
   * This is a plain position key like the others: 0x27f = 639.
   */
  public static final int es_security_public_key=0x7f12027f;

  public static final int exposed_dropdown_menu_content_description=0x7f120280;

  public static final int fab_transformation_scrim_behavior=0x7f120281;

  public static final int fab_transformation_sheet_behavior=0x7f120282;

  public static final int file=0x7f120283;

  public static final int finish=0x7f120284;

  public static final int first_fragment_label=0x7f120285;

  public static final int forward=0x7f120286;

  public static final int group_ack_read_count=0x7f120287;

  public static final int group_name=0x7f120288;

  public static final int group_owner=0x7f120289;

  public static final int hang_up=0x7f12028a;

  public static final int hanging_up=0x7f12028b;

  public static final int has_been_hang_up=0x7f12028c;

  public static final int has_been_send=0x7f12028d;

  public static final int have_connected_with=0x7f12028e;

  public static final int have_downloaded=0x7f12028f;

  public static final int have_uploaded=0x7f120290;

  public static final int heart_rate_details=0x7f120291;

  public static final int heart_rate_details_heart_rate_unit=0x7f120292;

  public static final int heart_rate_details_heart_rate_value=0x7f120293;

  public static final int heart_rate_high=0x7f120294;

  public static final int heart_rate_ideal=0x7f120295;

  public static final int heart_rate_low=0x7f120296;

  public static final int heart_rate_normal=0x7f120297;

  public static final int heart_rate_reference_range=0x7f120298;

  public static final int heart_rate_reference_range1=0x7f120299;

  public static final int heart_rate_unit=0x7f12029a;

  public static final int hello_first_fragment=0x7f12029b;

  public static final int hello_second_fragment=0x7f12029c;

  public static final int hide_bottom_view_on_scroll_behavior=0x7f12029d;

  public static final int high_blood_pressure_high=0x7f12029e;

  public static final int high_blood_pressure_ideal=0x7f12029f;

  public static final int high_blood_pressure_low=0x7f1202a0;

  public static final int high_blood_pressure_normal=0x7f1202a1;

  public static final int hms_abort=0x7f1202a2;

  public static final int hms_abort_message=0x7f1202a3;

  public static final int hms_base_google=0x7f1202a4;

  public static final int hms_base_vmall=0x7f1202a5;

  public static final int hms_bindfaildlg_message=0x7f1202a6;

  public static final int hms_bindfaildlg_title=0x7f1202a7;

  public static final int hms_cancel=0x7f1202a8;

  public static final int hms_check_failure=0x7f1202a9;

  public static final int hms_check_no_update=0x7f1202aa;

  public static final int hms_checking=0x7f1202ab;

  public static final int hms_confirm=0x7f1202ac;

  public static final int hms_download_failure=0x7f1202ad;

  public static final int hms_download_no_space=0x7f1202ae;

  public static final int hms_download_retry=0x7f1202af;

  public static final int hms_downloading=0x7f1202b0;

  public static final int hms_downloading_loading=0x7f1202b1;

  public static final int hms_downloading_new=0x7f1202b2;

  public static final int hms_gamebox_name=0x7f1202b3;

  public static final int hms_install=0x7f1202b4;

  public static final int hms_install_message=0x7f1202b5;

  public static final int hms_push_channel=0x7f1202b6;

  public static final int hms_push_google=0x7f1202b7;

  public static final int hms_push_vmall=0x7f1202b8;

  public static final int hms_retry=0x7f1202b9;

  public static final int hms_update=0x7f1202ba;

  public static final int hms_update_continue=0x7f1202bb;

  public static final int hms_update_message=0x7f1202bc;

  public static final int hms_update_message_new=0x7f1202bd;

  public static final int hms_update_nettype=0x7f1202be;

  public static final int hms_update_title=0x7f1202bf;

  public static final int icon_content_description=0x7f1202c0;

  public static final int illegal_user_name=0x7f1202c1;

  public static final int input_new_nick_hint=0x7f1202c2;

  public static final int invite_join_group=0x7f1202c3;

  public static final int is_down_please_wait=0x7f1202c4;

  public static final int item_view_role_description=0x7f1202c5;

  public static final int library_roundedimageview_author=0x7f1202c6;

  public static final int library_roundedimageview_authorWebsite=0x7f1202c7;

  public static final int library_roundedimageview_isOpenSource=0x7f1202c8;

  public static final int library_roundedimageview_libraryDescription=0x7f1202c9;

  public static final int library_roundedimageview_libraryName=0x7f1202ca;

  public static final int library_roundedimageview_libraryVersion=0x7f1202cb;

  public static final int library_roundedimageview_libraryWebsite=0x7f1202cc;

  public static final int library_roundedimageview_licenseId=0x7f1202cd;

  public static final int library_roundedimageview_repositoryLink=0x7f1202ce;

  public static final int list_footer_end=0x7f1202cf;

  public static final int list_footer_loading=0x7f1202d0;

  public static final int list_footer_network_error=0x7f1202d1;

  public static final int listview_header_hint_normal=0x7f1202d2;

  public static final int listview_header_hint_release=0x7f1202d3;

  public static final int listview_header_last_time=0x7f1202d4;

  public static final int listview_loading=0x7f1202d5;

  public static final int loading=0x7f1202d6;

  public static final int location_prefix=0x7f1202d7;

  public static final int location_recv=0x7f1202d8;

  public static final int low_blood_pressure_high=0x7f1202d9;

  public static final int low_blood_pressure_ideal=0x7f1202da;

  public static final int low_blood_pressure_low=0x7f1202db;

  public static final int low_blood_pressure_normal=0x7f1202dc;

  public static final int main_add_caring=0x7f1202dd;

  public static final int main_advertising_details=0x7f1202de;

  public static final int main_common_exit_tip=0x7f1202df;

  public static final int main_cutover=0x7f1202e0;

  public static final int main_devices_manager=0x7f1202e1;

  public static final int main_friend=0x7f1202e2;

  public static final int main_heal_physical_error=0x7f1202e3;

  public static final int main_health_blood_lipid=0x7f1202e4;

  public static final int main_health_bracelet=0x7f1202e5;

  public static final int main_health_heart_rate=0x7f1202e6;

  public static final int main_health_ic_blood_pressure=0x7f1202e7;

  public static final int main_health_ic_blood_sugar=0x7f1202e8;

  public static final int main_health_ic_ecg=0x7f1202e9;

  public static final int main_health_manager=0x7f1202ea;

  public static final int main_health_physical=0x7f1202eb;

  public static final int main_health_sleep=0x7f1202ec;

  public static final int main_health_title_physical=0x7f1202ed;

  public static final int main_health_title_physical_detail=0x7f1202ee;

  public static final int main_health_uric_acid=0x7f1202ef;

  public static final int main_health_urine_test=0x7f1202f0;

  public static final int main_health_visit_information=0x7f1202f1;

  public static final int main_home=0x7f1202f2;

  public static final int main_not_heal_data=0x7f1202f3;

  public static final int main_not_heal_physical=0x7f1202f4;

  public static final int main_not_location_data=0x7f1202f5;

  public static final int main_not_notification_permission=0x7f1202f6;

  public static final int main_not_notification_permission_chanel=0x7f1202f7;

  public static final int main_null_caring1=0x7f1202f8;

  public static final int main_null_caring2=0x7f1202f9;

  public static final int main_null_caring3=0x7f1202fa;

  public static final int main_null_data=0x7f1202fb;

  public static final int main_relation=0x7f1202fc;

  public static final int main_set=0x7f1202fd;

  public static final int main_title=0x7f1202fe;

  public static final int main_user_name=0x7f1202ff;

  public static final int material_clock_display_divider=0x7f120300;

  public static final int material_clock_toggle_content_description=0x7f120301;

  public static final int material_hour_selection=0x7f120302;

  public static final int material_hour_suffix=0x7f120303;

  public static final int material_minute_selection=0x7f120304;

  public static final int material_minute_suffix=0x7f120305;

  public static final int material_slider_range_end=0x7f120306;

  public static final int material_slider_range_start=0x7f120307;

  public static final int material_timepicker_am=0x7f120308;

  public static final int material_timepicker_clock_mode_description=0x7f120309;

  public static final int material_timepicker_hour=0x7f12030a;

  public static final int material_timepicker_minute=0x7f12030b;

  public static final int material_timepicker_pm=0x7f12030c;

  public static final int material_timepicker_select_time=0x7f12030d;

  public static final int material_timepicker_text_input_mode_description=0x7f12030e;

  public static final int mobcommon_authorize_dialog_accept=0x7f12030f;

  public static final int mobcommon_authorize_dialog_content=0x7f120310;

  public static final int mobcommon_authorize_dialog_reject=0x7f120311;

  public static final int mobcommon_authorize_dialog_title=0x7f120312;

  public static final int mobdemo_authorize_dialog_content=0x7f120313;

  public static final int mobdemo_authorize_dialog_title=0x7f120314;

  public static final int mobpush_channel_mob_push_name=0x7f120315;

  public static final int mobpush_channel_silence_name=0x7f120316;

  public static final int mobpush_fcm_topic_invalid=0x7f120317;

  public static final int mobpush_hw_api_unavailable=0x7f120318;

  public static final int mobpush_hw_bindfail_resolution_required=0x7f120319;

  public static final int mobpush_hw_canceled=0x7f12031a;

  public static final int mobpush_hw_developer_error=0x7f12031b;

  public static final int mobpush_hw_internal_error=0x7f12031c;

  public static final int mobpush_hw_invalid_account=0x7f12031d;

  public static final int mobpush_hw_license_check_failed=0x7f12031e;

  public static final int mobpush_hw_network_error=0x7f12031f;

  public static final int mobpush_hw_service_disabled=0x7f120320;

  public static final int mobpush_hw_service_invalid=0x7f120321;

  public static final int mobpush_hw_service_missing=0x7f120322;

  public static final int mobpush_hw_service_missing_permission=0x7f120323;

  public static final int mobpush_hw_service_unsupported=0x7f120324;

  public static final int mobpush_hw_service_version_update_required=0x7f120325;

  public static final int mobpush_hw_sign_in_required=0x7f120326;

  public static final int mobpush_hw_timeout=0x7f120327;

  public static final int mobpush_success=0x7f120328;

  public static final int mobpush_xm_autherication_error=0x7f120329;

  public static final int mobpush_xm_internal_error=0x7f12032a;

  public static final int mobpush_xm_invalid_payload=0x7f12032b;

  public static final int mobpush_xm_service_unavailable=0x7f12032c;

  public static final int move_up_to_cancel=0x7f12032d;

  public static final int msg_conference_invite=0x7f12032e;

  public static final int msg_live_invite=0x7f12032f;

  public static final int msg_recall_by_self=0x7f120330;

  public static final int msg_recall_by_user=0x7f120331;

  public static final int mtrl_badge_numberless_content_description=0x7f120332;

  public static final int mtrl_chip_close_icon_content_description=0x7f120333;

  public static final int mtrl_exceed_max_badge_number_content_description=0x7f120334;

  public static final int mtrl_exceed_max_badge_number_suffix=0x7f120335;

  public static final int mtrl_picker_a11y_next_month=0x7f120336;

  public static final int mtrl_picker_a11y_prev_month=0x7f120337;

  public static final int mtrl_picker_announce_current_selection=0x7f120338;

  public static final int mtrl_picker_cancel=0x7f120339;

  public static final int mtrl_picker_confirm=0x7f12033a;

  public static final int mtrl_picker_date_header_selected=0x7f12033b;

  public static final int mtrl_picker_date_header_title=0x7f12033c;

  public static final int mtrl_picker_date_header_unselected=0x7f12033d;

  public static final int mtrl_picker_day_of_week_column_header=0x7f12033e;

  public static final int mtrl_picker_invalid_format=0x7f12033f;

  public static final int mtrl_picker_invalid_format_example=0x7f120340;

  public static final int mtrl_picker_invalid_format_use=0x7f120341;

  public static final int mtrl_picker_invalid_range=0x7f120342;

  public static final int mtrl_picker_navigate_to_year_description=0x7f120343;

  public static final int mtrl_picker_out_of_range=0x7f120344;

  public static final int mtrl_picker_range_header_only_end_selected=0x7f120345;

  public static final int mtrl_picker_range_header_only_start_selected=0x7f120346;

  public static final int mtrl_picker_range_header_selected=0x7f120347;

  public static final int mtrl_picker_range_header_title=0x7f120348;

  public static final int mtrl_picker_range_header_unselected=0x7f120349;

  public static final int mtrl_picker_save=0x7f12034a;

  public static final int mtrl_picker_text_input_date_hint=0x7f12034b;

  public static final int mtrl_picker_text_input_date_range_end_hint=0x7f12034c;

  public static final int mtrl_picker_text_input_date_range_start_hint=0x7f12034d;

  public static final int mtrl_picker_text_input_day_abbr=0x7f12034e;

  public static final int mtrl_picker_text_input_month_abbr=0x7f12034f;

  public static final int mtrl_picker_text_input_year_abbr=0x7f120350;

  public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f120351;

  public static final int mtrl_picker_toggle_to_day_selection=0x7f120352;

  public static final int mtrl_picker_toggle_to_text_input_mode=0x7f120353;

  public static final int mtrl_picker_toggle_to_year_selection=0x7f120354;

  public static final int multi_device_contact_accept=0x7f120355;

  public static final int multi_device_contact_add=0x7f120356;

  public static final int multi_device_contact_allow=0x7f120357;

  public static final int multi_device_contact_ban=0x7f120358;

  public static final int multi_device_contact_decline=0x7f120359;

  public static final int multi_device_group_add_admin=0x7f12035a;

  public static final int multi_device_group_add_mute=0x7f12035b;

  public static final int multi_device_group_allow=0x7f12035c;

  public static final int multi_device_group_apply=0x7f12035d;

  public static final int multi_device_group_apply_accept=0x7f12035e;

  public static final int multi_device_group_apply_decline=0x7f12035f;

  public static final int multi_device_group_assign_owner=0x7f120360;

  public static final int multi_device_group_ban=0x7f120361;

  public static final int multi_device_group_block=0x7f120362;

  public static final int multi_device_group_create=0x7f120363;

  public static final int multi_device_group_destroy=0x7f120364;

  public static final int multi_device_group_invite=0x7f120365;

  public static final int multi_device_group_invite_accept=0x7f120366;

  public static final int multi_device_group_invite_decline=0x7f120367;

  public static final int multi_device_group_join=0x7f120368;

  public static final int multi_device_group_kick=0x7f120369;

  public static final int multi_device_group_leave=0x7f12036a;

  public static final int multi_device_group_remove_admin=0x7f12036b;

  public static final int multi_device_group_remove_mute=0x7f12036c;

  public static final int multi_device_group_unblock=0x7f12036d;

  public static final int multi_device_logged_in_device_kick_item=0x7f12036e;

  public static final int mute=0x7f12036f;

  public static final int nav_app_bar_navigate_up_description=0x7f120370;

  public static final int nav_app_bar_open_drawer_description=0x7f120371;

  public static final int network_unavailable=0x7f120372;

  public static final int network_unstable=0x7f120373;

  public static final int new_message_notify=0x7f120374;

  public static final int newnotify=0x7f120375;

  public static final int next=0x7f120376;

  public static final int nickname_description=0x7f120377;

  public static final int no_call_data=0x7f120378;

  public static final int no_more_messages=0x7f120379;

  public static final int nomore_loading=0x7f12037a;

  public static final int not_connect_to_server=0x7f12037b;

  public static final int not_download=0x7f12037c;

  public static final int notification_security_public_key=0x7f12037d;

  public static final int offline_call_push=0x7f12037e;

  public static final int offline_default_time_range=0x7f12037f;

  public static final int offline_push_no_disturb=0x7f120380;

  public static final int offline_time_rang_error=0x7f120381;

  /**
   * Worked check of the ordering rule: ok is the 899th field, at position 898 = 0x382, so
   * 0x7f120000 + 0x382 = 0x7f120382. Inserting a new name anywhere above it would shift this and
   * every later value by one.
   */
  public static final int ok=0x7f120382;

  public static final int password=0x7f120383;

  public static final int password_toggle_content_description=0x7f120384;

  public static final int path_password_eye=0x7f120385;

  public static final int path_password_eye_mask_strike_through=0x7f120386;

  public static final int path_password_eye_mask_visible=0x7f120387;

  public static final int path_password_strike_through=0x7f120388;

  public static final int picture=0x7f120389;

  public static final int picture_all_audio=0x7f12038a;

  public static final int picture_audio=0x7f12038b;

  public static final int picture_audio_empty=0x7f12038c;

  public static final int picture_audio_error=0x7f12038d;

  public static final int picture_camera=0x7f12038e;

  public static final int picture_camera_roll=0x7f12038f;

  public static final int picture_camera_roll_num=0x7f120390;

  public static final int picture_cancel=0x7f120391;

  public static final int picture_completed=0x7f120392;

  public static final int picture_confirm=0x7f120393;

  public static final int picture_data_exception=0x7f120394;

  public static final int picture_done=0x7f120395;

  public static final int picture_done_front_num=0x7f120396;

  public static final int picture_empty=0x7f120397;

  public static final int picture_empty_audio_title=0x7f120398;

  public static final int picture_empty_title=0x7f120399;

  public static final int picture_error=0x7f12039a;

  public static final int picture_gif_tag=0x7f12039b;

  public static final int picture_jurisdiction=0x7f12039c;

  public static final int picture_long_chart=0x7f12039d;

  public static final int picture_message_audio_max_num=0x7f12039e;

  public static final int picture_message_max_num=0x7f12039f;

  public static final int picture_message_video_max_num=0x7f1203a0;

  public static final int picture_min_img_num=0x7f1203a1;

  public static final int picture_min_video_num=0x7f1203a2;

  public static final int picture_not_crop_data=0x7f1203a3;

  public static final int picture_original_image=0x7f1203a4;

  public static final int picture_pause_audio=0x7f1203a5;

  public static final int picture_photograph=0x7f1203a6;

  public static final int picture_play_audio=0x7f1203a7;

  public static final int picture_please=0x7f1203a8;

  public static final int picture_please_select=0x7f1203a9;

  public static final int picture_preview=0x7f1203aa;

  public static final int picture_preview_image_num=0x7f1203ab;

  public static final int picture_preview_num=0x7f1203ac;

  public static final int picture_prompt=0x7f1203ad;

  public static final int picture_prompt_content=0x7f1203ae;

  public static final int picture_quit_audio=0x7f1203af;

  public static final int picture_record_video=0x7f1203b0;

  public static final int picture_rule=0x7f1203b1;

  public static final int picture_save_error=0x7f1203b2;

  public static final int picture_save_success=0x7f1203b3;

  public static final int picture_select=0x7f1203b4;

  public static final int picture_send=0x7f1203b5;

  public static final int picture_send_num=0x7f1203b6;

  public static final int picture_stop_audio=0x7f1203b7;

  public static final int picture_take_picture=0x7f1203b8;

  public static final int picture_tape=0x7f1203b9;

  public static final int picture_video_error=0x7f1203ba;

  public static final int picture_video_toast=0x7f1203bb;

  public static final int picture_warning=0x7f1203bc;

  public static final int please_check=0x7f1203bd;

  public static final int previous=0x7f1203be;

  public static final int prompt=0x7f1203bf;

  public static final int push_cat_body=0x7f1203c0;

  public static final int push_cat_head=0x7f1203c1;

  public static final int push_incoming_call=0x7f1203c2;

  public static final int push_message_show_detail=0x7f1203c3;

  public static final int push_message_style_simple=0x7f1203c4;

  public static final int push_message_style_summary=0x7f1203c5;

  public static final int push_message_style_title=0x7f1203c6;

  public static final int push_nick=0x7f1203c7;

  public static final int push_no_disturb=0x7f1203c8;

  public static final int push_no_disturb_off=0x7f1203c9;

  public static final int push_no_disturb_on=0x7f1203ca;

  public static final int push_only_on=0x7f1203cb;

  public static final int push_save_failed=0x7f1203cc;

  public static final int push_saving_settings=0x7f1203cd;

  public static final int push_settings=0x7f1203ce;

  public static final int push_use_fcm=0x7f1203cf;

  public static final int quiting_the_chat_room=0x7f1203d0;

  public static final int recall=0x7f1203d1;

  public static final int recoding_fail=0x7f1203d2;

  public static final int recording_video=0x7f1203d3;

  public static final int refresh_done=0x7f1203d4;

  public static final int refreshing=0x7f1203d5;

  public static final int refuse_join_group=0x7f1203d6;

  public static final int relay_call=0x7f1203d7;

  public static final int release_to_cancel=0x7f1203d8;

  public static final int request=0x7f1203d9;

  public static final int required=0x7f1203da;

  public static final int resend=0x7f1203db;

  public static final int save=0x7f1203dc;

  public static final int sd_card_does_not_exist=0x7f1203dd;

  public static final int search=0x7f1203de;

  public static final int search_menu_title=0x7f1203df;

  public static final int search_new=0x7f1203e0;

  public static final int second_fragment_label=0x7f1203e1;

  public static final int send_fail=0x7f1203e2;

  public static final int send_failure_please=0x7f1203e3;

  public static final int send_the_request_is=0x7f1203e4;

  public static final int set_autodownload_thumbnail=0x7f1203e5;

  public static final int set_transfer_file_by_userself=0x7f1203e6;

  public static final int shake=0x7f1203e7;

  public static final int share_screen_ongoing=0x7f1203e8;

  public static final int sharesdk_agreement_dialog_consent=0x7f1203e9;

  public static final int sharesdk_agreement_dialog_content=0x7f1203ea;

  public static final int sharesdk_agreement_dialog_refuse=0x7f1203eb;

  public static final int ssdk_accountkit=0x7f1203ec;

  public static final int ssdk_alipay=0x7f1203ed;

  public static final int ssdk_alipay_client_inavailable=0x7f1203ee;

  public static final int ssdk_alipaymoments=0x7f1203ef;

  public static final int ssdk_bluetooth=0x7f1203f0;

  public static final int ssdk_cmcc=0x7f1203f1;

  public static final int ssdk_cmcc_auth=0x7f1203f2;

  public static final int ssdk_cmcc_exchange_account=0x7f1203f3;

  public static final int ssdk_cmcc_get_vercode=0x7f1203f4;

  public static final int ssdk_cmcc_loading_text=0x7f1203f5;

  public static final int ssdk_cmcc_login_again=0x7f1203f6;

  public static final int ssdk_cmcc_login_argree=0x7f1203f7;

  public static final int ssdk_cmcc_login_grant=0x7f1203f8;

  public static final int ssdk_cmcc_login_one_key=0x7f1203f9;

  public static final int ssdk_cmcc_owner_number=0x7f1203fa;

  public static final int ssdk_cmcc_phone_number=0x7f1203fb;

  public static final int ssdk_cmcc_quick_login=0x7f1203fc;

  public static final int ssdk_cmcc_send_again=0x7f1203fd;

  public static final int ssdk_cmcc_send_sms_bar=0x7f1203fe;

  public static final int ssdk_cmcc_terms_of_service=0x7f1203ff;

  public static final int ssdk_cmcc_title_logon=0x7f120400;

  public static final int ssdk_cmcc_ver_code=0x7f120401;

  public static final int ssdk_dingding=0x7f120402;

  public static final int ssdk_dont_keep_activitys_client=0x7f120403;

  public static final int ssdk_douban=0x7f120404;

  public static final int ssdk_douyin=0x7f120405;

  public static final int ssdk_dropbox=0x7f120406;

  public static final int ssdk_email=0x7f120407;

  public static final int ssdk_evernote=0x7f120408;

  public static final int ssdk_facebook=0x7f120409;

  public static final int ssdk_facebookmessenger=0x7f12040a;

  public static final int ssdk_facebookmessenger_client_inavailable=0x7f12040b;

  public static final int ssdk_flickr=0x7f12040c;

  public static final int ssdk_foursquare=0x7f12040d;

  public static final int ssdk_gender_female=0x7f12040e;

  public static final int ssdk_gender_male=0x7f12040f;

  public static final int ssdk_google_plus_client_inavailable=0x7f120410;

  public static final int ssdk_googleplus=0x7f120411;

  public static final int ssdk_honoraccount=0x7f120412;

  public static final int ssdk_hwaccount=0x7f120413;

  public static final int ssdk_instagram=0x7f120414;

  public static final int ssdk_instagram_client_inavailable=0x7f120415;

  public static final int ssdk_instapager_email_or_password_incorrect=0x7f120416;

  public static final int ssdk_instapager_login_html=0x7f120417;

  public static final int ssdk_instapaper=0x7f120418;

  public static final int ssdk_instapaper_email=0x7f120419;

  public static final int ssdk_instapaper_login=0x7f12041a;

  public static final int ssdk_instapaper_logining=0x7f12041b;

  public static final int ssdk_instapaper_pwd=0x7f12041c;

  public static final int ssdk_kaixin=0x7f12041d;

  public static final int ssdk_kakaostory=0x7f12041e;

  public static final int ssdk_kakaostory_client_inavailable=0x7f12041f;

  public static final int ssdk_kakaotalk=0x7f120420;

  public static final int ssdk_kakaotalk_client_inavailable=0x7f120421;

  public static final int ssdk_kuaishou=0x7f120422;

  public static final int ssdk_laiwang=0x7f120423;

  public static final int ssdk_laiwang_client_inavailable=0x7f120424;

  public static final int ssdk_laiwangmoments=0x7f120425;

  public static final int ssdk_lark=0x7f120426;

  public static final int ssdk_line=0x7f120427;

  public static final int ssdk_line_client_inavailable=0x7f120428;

  public static final int ssdk_linkedin=0x7f120429;

  public static final int ssdk_littleredbook=0x7f12042a;

  public static final int ssdk_meipai=0x7f12042b;

  public static final int ssdk_mingdao=0x7f12042c;

  public static final int ssdk_mingdao_share_content=0x7f12042d;

  public static final int ssdk_neteasemicroblog=0x7f12042e;

  public static final int ssdk_oasis=0x7f12042f;

  public static final int ssdk_oks_cancel=0x7f120430;

  public static final int ssdk_oks_confirm=0x7f120431;

  public static final int ssdk_oks_contacts=0x7f120432;

  public static final int ssdk_oks_multi_share=0x7f120433;

  public static final int ssdk_oks_pull_to_refresh=0x7f120434;

  public static final int ssdk_oks_refreshing=0x7f120435;

  public static final int ssdk_oks_release_to_refresh=0x7f120436;

  public static final int ssdk_oks_share=0x7f120437;

  public static final int ssdk_oks_share_canceled=0x7f120438;

  public static final int ssdk_oks_share_completed=0x7f120439;

  public static final int ssdk_oks_share_failed=0x7f12043a;

  public static final int ssdk_oks_sharing=0x7f12043b;

  public static final int ssdk_pinterest=0x7f12043c;

  public static final int ssdk_pinterest_client_inavailable=0x7f12043d;

  public static final int ssdk_plurk=0x7f12043e;

  public static final int ssdk_pocket=0x7f12043f;

  public static final int ssdk_qq=0x7f120440;

  public static final int ssdk_qq_client_inavailable=0x7f120441;

  public static final int ssdk_qzone=0x7f120442;

  public static final int ssdk_reddit=0x7f120443;

  public static final int ssdk_renren=0x7f120444;

  public static final int ssdk_share_to_facebook=0x7f120445;

  public static final int ssdk_share_to_googleplus=0x7f120446;

  public static final int ssdk_share_to_mingdao=0x7f120447;

  public static final int ssdk_share_to_qq=0x7f120448;

  public static final int ssdk_share_to_qzone=0x7f120449;

  public static final int ssdk_share_to_qzone_default=0x7f12044a;

  public static final int ssdk_share_to_youtube=0x7f12044b;

  public static final int ssdk_shortmessage=0x7f12044c;

  public static final int ssdk_sina_web_close=0x7f12044d;

  public static final int ssdk_sina_web_login_title=0x7f12044e;

  public static final int ssdk_sina_web_net_error=0x7f12044f;

  public static final int ssdk_sina_web_refresh=0x7f120450;

  public static final int ssdk_sina_web_title=0x7f120451;

  public static final int ssdk_sinaweibo=0x7f120452;

  public static final int ssdk_sms_btn_next=0x7f120453;

  public static final int ssdk_sms_btn_sende_voice=0x7f120454;

  public static final int ssdk_sms_btn_submit=0x7f120455;

  public static final int ssdk_sms_china=0x7f120456;

  public static final int ssdk_sms_choose_country=0x7f120457;

  public static final int ssdk_sms_code=0x7f120458;

  public static final int ssdk_sms_country_search=0x7f120459;

  public static final int ssdk_sms_dialog_btn_back=0x7f12045a;

  public static final int ssdk_sms_dialog_btn_cancel=0x7f12045b;

  public static final int ssdk_sms_dialog_btn_login=0x7f12045c;

  public static final int ssdk_sms_dialog_btn_ok=0x7f12045d;

  public static final int ssdk_sms_dialog_btn_sure=0x7f12045e;

  public static final int ssdk_sms_dialog_btn_wait=0x7f12045f;

  public static final int ssdk_sms_dialog_close_identify_page=0x7f120460;

  public static final int ssdk_sms_dialog_confirm_des=0x7f120461;

  public static final int ssdk_sms_dialog_confirm_title=0x7f120462;

  public static final int ssdk_sms_dialog_error_code=0x7f120463;

  public static final int ssdk_sms_dialog_error_des=0x7f120464;

  /**
   * The suffixes 100 to 109 are name text and sort as characters. error_desc_100 sits at position
   * 0x465 = 1125, and each following suffix adds one.
   */
  public static final int ssdk_sms_dialog_error_desc_100=0x7f120465;

  public static final int ssdk_sms_dialog_error_desc_101=0x7f120466;

  public static final int ssdk_sms_dialog_error_desc_102=0x7f120467;

  public static final int ssdk_sms_dialog_error_desc_103=0x7f120468;

  public static final int ssdk_sms_dialog_error_desc_104=0x7f120469;

  public static final int ssdk_sms_dialog_error_desc_105=0x7f12046a;

  public static final int ssdk_sms_dialog_error_desc_106=0x7f12046b;

  public static final int ssdk_sms_dialog_error_desc_107=0x7f12046c;

  public static final int ssdk_sms_dialog_error_desc_108=0x7f12046d;

  public static final int ssdk_sms_dialog_error_desc_109=0x7f12046e;

  public static final int ssdk_sms_dialog_error_title=0x7f12046f;

  public static final int ssdk_sms_dialog_login_success=0x7f120470;

  public static final int ssdk_sms_dialog_net_error=0x7f120471;

  public static final int ssdk_sms_dialog_send_success=0x7f120472;

  public static final int ssdk_sms_dialog_smart_dec=0x7f120473;

  public static final int ssdk_sms_dialog_smart_title=0x7f120474;

  public static final int ssdk_sms_dialog_system_error=0x7f120475;

  public static final int ssdk_sms_dialog_voice_text=0x7f120476;

  public static final int ssdk_sms_input_code_hint=0x7f120477;

  public static final int ssdk_sms_input_phone_hint=0x7f120478;

  public static final int ssdk_sms_input_voice_code=0x7f120479;

  public static final int ssdk_sms_login=0x7f12047a;

  public static final int ssdk_sms_phone=0x7f12047b;

  public static final int ssdk_sms_send_again=0x7f12047c;

  public static final int ssdk_sms_top_identify_text=0x7f12047d;

  public static final int ssdk_sms_top_text=0x7f12047e;

  public static final int ssdk_sms_zone=0x7f12047f;

  public static final int ssdk_snapchat=0x7f120480;

  public static final int ssdk_sohumicroblog=0x7f120481;

  public static final int ssdk_sohusuishenkan=0x7f120482;

  public static final int ssdk_symbol_ellipsis=0x7f120483;

  public static final int ssdk_taptap=0x7f120484;

  public static final int ssdk_telecom=0x7f120485;

  public static final int ssdk_telegram=0x7f120486;

  public static final int ssdk_telegram_client_inavailable=0x7f120487;

  public static final int ssdk_tencentweibo=0x7f120488;

  public static final int ssdk_threads=0x7f120489;

  public static final int ssdk_tiktok=0x7f12048a;

  public static final int ssdk_tumblr=0x7f12048b;

  public static final int ssdk_twitter=0x7f12048c;

  public static final int ssdk_use_login_button=0x7f12048d;

  public static final int ssdk_vkontakte=0x7f12048e;

  public static final int ssdk_watermelonvideo=0x7f12048f;

  public static final int ssdk_website=0x7f120490;

  public static final int ssdk_wechat=0x7f120491;

  public static final int ssdk_wechat_client_inavailable=0x7f120492;

  public static final int ssdk_wechatfavorite=0x7f120493;

  public static final int ssdk_wechatmoments=0x7f120494;

  public static final int ssdk_weibo_oauth_regiseter=0x7f120495;

  public static final int ssdk_weibo_upload_content=0x7f120496;

  public static final int ssdk_wework=0x7f120497;

  public static final int ssdk_whatsapp=0x7f120498;

  public static final int ssdk_whatsapp_client_inavailable=0x7f120499;

  public static final int ssdk_whatsappbusiness=0x7f12049a;

  public static final int ssdk_xmaccount=0x7f12049b;

  public static final int ssdk_yinxiang=0x7f12049c;

  public static final int ssdk_yixin=0x7f12049d;

  public static final int ssdk_yixin_client_inavailable=0x7f12049e;

  public static final int ssdk_yixinmoments=0x7f12049f;

  public static final int ssdk_youdao=0x7f1204a0;

  public static final int ssdk_youtube=0x7f1204a1;

  public static final int status_bar_notification_info_overflow=0x7f1204a2;

  public static final int strNetworkTipsCancelBtn=0x7f1204a3;

  public static final int strNetworkTipsConfirmBtn=0x7f1204a4;

  public static final int strNetworkTipsMessage=0x7f1204a5;

  public static final int strNetworkTipsTitle=0x7f1204a6;

  public static final int strNotificationClickToContinue=0x7f1204a7;

  public static final int strNotificationClickToInstall=0x7f1204a8;

  public static final int strNotificationClickToRetry=0x7f1204a9;

  public static final int strNotificationClickToView=0x7f1204aa;

  public static final int strNotificationDownloadError=0x7f1204ab;

  public static final int strNotificationDownloadSucc=0x7f1204ac;

  public static final int strNotificationDownloading=0x7f1204ad;

  public static final int strNotificationHaveNewVersion=0x7f1204ae;

  public static final int strToastCheckUpgradeError=0x7f1204af;

  public static final int strToastCheckingUpgrade=0x7f1204b0;

  public static final int strToastYourAreTheLatestVersion=0x7f1204b1;

  public static final int strUpgradeDialogCancelBtn=0x7f1204b2;

  public static final int strUpgradeDialogContinueBtn=0x7f1204b3;

  public static final int strUpgradeDialogFeatureLabel=0x7f1204b4;

  public static final int strUpgradeDialogFileSizeLabel=0x7f1204b5;

  public static final int strUpgradeDialogInstallBtn=0x7f1204b6;

  public static final int strUpgradeDialogRetryBtn=0x7f1204b7;

  public static final int strUpgradeDialogUpdateTimeLabel=0x7f1204b8;

  public static final int strUpgradeDialogUpgradeBtn=0x7f1204b9;

  public static final int strUpgradeDialogVersionLabel=0x7f1204ba;

  /**
   * After the shared prefix str_, uppercase H (72) sorts below lowercase a (97). That is why
   * str_HRV (0x4bb) and str_HRV_index (0x4bc) come before str_about_me_title (0x4bd).
   */
  public static final int str_HRV=0x7f1204bb;

  public static final int str_HRV_index=0x7f1204bc;

  public static final int str_about_me_title=0x7f1204bd;

  public static final int str_add_elder_exceed=0x7f1204be;

  public static final int str_add_elder_no_user=0x7f1204bf;

  public static final int str_add_elder_repeat=0x7f1204c0;

  public static final int str_add_elder_user_freeze=0x7f1204c1;

  public static final int str_add_host_description_add=0x7f1204c2;

  public static final int str_add_host_description_title=0x7f1204c3;

  public static final int str_add_infrared_description_setting_area=0x7f1204c4;

  public static final int str_add_infrared_description_setting_study=0x7f1204c5;

  public static final int str_add_infrared_description_title=0x7f1204c6;

  public static final int str_add_infrared_description_title_control=0x7f1204c7;

  public static final int str_add_infrared_description_title_type=0x7f1204c8;

  public static final int str_bind_device_title=0x7f1204c9;

  public static final int str_bind_device_title_host=0x7f1204ca;

  public static final int str_bind_fitting_title=0x7f1204cb;

  public static final int str_bing_pb_devices_success=0x7f1204cc;

  public static final int str_blood_pressure_average=0x7f1204cd;

  public static final int str_blood_pressure_desc_text_content=0x7f1204ce;

  public static final int str_blood_pressure_desc_text_content1=0x7f1204cf;

  public static final int str_blood_pressure_desc_text_title=0x7f1204d0;

  public static final int str_blood_pressure_desc_text_title1=0x7f1204d1;

  public static final int str_blood_pressure_details_heart_rate_unit=0x7f1204d2;

  public static final int str_blood_pressure_details_heart_rate_value=0x7f1204d3;

  public static final int str_blood_pressure_details_title=0x7f1204d4;

  public static final int str_blood_pressure_details_value=0x7f1204d5;

  public static final int str_blood_pressure_details_value_unit=0x7f1204d6;

  public static final int str_blood_pressure_device_name=0x7f1204d7;

  public static final int str_blood_pressure_high_reference_range=0x7f1204d8;

  public static final int str_blood_pressure_low_reference_range=0x7f1204d9;

  public static final int str_blood_pressure_measure_result=0x7f1204da;

  public static final int str_blood_pressure_measure_time=0x7f1204db;

  public static final int str_blood_pressure_pulse_average=0x7f1204dc;

  public static final int str_blood_pressure_pulse_high=0x7f1204dd;

  public static final int str_blood_pressure_pulse_ideal=0x7f1204de;

  public static final int str_blood_pressure_pulse_low=0x7f1204df;

  public static final int str_blood_pressure_pulse_normal=0x7f1204e0;

  public static final int str_blood_pressure_pulse_reference_range=0x7f1204e1;

  public static final int str_blood_pressure_pulse_unit=0x7f1204e2;

  public static final int str_blood_pressure_status=0x7f1204e3;

  public static final int str_blood_pressure_unit=0x7f1204e4;

  public static final int str_bp_detail_tip=0x7f1204e5;

  public static final int str_bp_detail_tip_consulting=0x7f1204e6;

  /**
   * Character order, not numeric meaning, fixes these positions: '1' (49) < '3' (51) < '_' (95).
   * So str_bp_level1 is 0x4e7, str_bp_level3 is 0x4e8 and str_bp_level_2 comes after both at
   * 0x4e9.
   */
  public static final int str_bp_level1=0x7f1204e7;

  public static final int str_bp_level3=0x7f1204e8;

  public static final int str_bp_level_2=0x7f1204e9;

  public static final int str_bp_level_low=0x7f1204ea;

  public static final int str_bp_level_low_2=0x7f1204eb;

  public static final int str_bp_level_normal=0x7f1204ec;

  public static final int str_bp_list=0x7f1204ed;

  public static final int str_bp_table=0x7f1204ee;

  public static final int str_bp_table_measure_date=0x7f1204ef;

  public static final int str_bp_table_time_1=0x7f1204f0;

  public static final int str_bp_table_time_2=0x7f1204f1;

  public static final int str_bp_table_time_3=0x7f1204f2;

  public static final int str_bp_table_time_4=0x7f1204f3;

  public static final int str_bp_table_time_5=0x7f1204f4;

  public static final int str_bp_table_time_6=0x7f1204f5;

  public static final int str_bp_table_time_7=0x7f1204f6;

  public static final int str_bp_table_time_8=0x7f1204f7;

  public static final int str_bp_table_time_9=0x7f1204f8;

  public static final int str_bp_tip_level_1=0x7f1204f9;

  public static final int str_bp_tip_level_2=0x7f1204fa;

  public static final int str_bp_tip_level_3=0x7f1204fb;

  public static final int str_bp_tip_level_low=0x7f1204fc;

  public static final int str_bp_tip_level_normal=0x7f1204fd;

  public static final int str_bp_tip_title=0x7f1204fe;

  public static final int str_bp_tip_trend=0x7f1204ff;

  public static final int str_bp_title_after_medicine=0x7f120500;

  public static final int str_bp_title_level1=0x7f120501;

  public static final int str_bp_title_level2=0x7f120502;

  public static final int str_bp_title_level3=0x7f120503;

  public static final int str_bp_title_normal=0x7f120504;

  public static final int str_bp_total_number_of_measurements=0x7f120505;

  public static final int str_bp_trend=0x7f120506;

  public static final int str_bp_trend_average=0x7f120507;

  public static final int str_bp_trend_bp_ex_number=0x7f120508;

  public static final int str_bp_trend_bp_unit=0x7f120509;

  public static final int str_bp_trend_guardianship_value=0x7f12050a;

  public static final int str_bp_trend_high=0x7f12050b;

  public static final int str_bp_trend_high_slash=0x7f12050c;

  public static final int str_bp_trend_low=0x7f12050d;

  public static final int str_bp_trend_low_colon=0x7f12050e;

  public static final int str_bp_trend_measure=0x7f12050f;

  public static final int str_bp_trend_pulse=0x7f120510;

  public static final int str_bp_trend_pulse_colon=0x7f120511;

  public static final int str_bp_trend_pulse_unit=0x7f120512;

  public static final int str_bracelet_again_location=0x7f120513;

  public static final int str_bracelet_fence=0x7f120514;

  public static final int str_bracelet_location_footprint=0x7f120515;

  public static final int str_bracelet_location_footprint_title=0x7f120516;

  public static final int str_bs_date=0x7f120517;

  public static final int str_bs_high=0x7f120518;

  public static final int str_bs_list=0x7f120519;

  public static final int str_bs_list_value=0x7f12051a;

  public static final int str_bs_low=0x7f12051b;

  public static final int str_bs_normal=0x7f12051c;

  public static final int str_bs_range=0x7f12051d;

  public static final int str_bs_record=0x7f12051e;

  public static final int str_bs_table=0x7f12051f;

  public static final int str_bs_table_dialog_high_am=0x7f120520;

  public static final int str_bs_table_dialog_high_am_hint=0x7f120521;

  public static final int str_bs_table_dialog_high_an=0x7f120522;

  public static final int str_bs_table_dialog_high_an_hint=0x7f120523;

  public static final int str_bs_table_dialog_high_bm=0x7f120524;

  public static final int str_bs_table_dialog_high_bm_hint=0x7f120525;

  public static final int str_bs_table_dialog_hint=0x7f120526;

  public static final int str_bs_table_dialog_know=0x7f120527;

  public static final int str_bs_table_dialog_low=0x7f120528;

  public static final int str_bs_table_dialog_title=0x7f120529;

  public static final int str_bs_trend=0x7f12052a;

  public static final int str_bs_trend_X_name=0x7f12052b;

  public static final int str_bs_trend_after_breakfast=0x7f12052c;

  public static final int str_bs_trend_after_dinner=0x7f12052d;

  public static final int str_bs_trend_after_lunch=0x7f12052e;

  public static final int str_bs_trend_analyze=0x7f12052f;

  public static final int str_bs_trend_before_bed=0x7f120530;

  public static final int str_bs_trend_before_dawn=0x7f120531;

  public static final int str_bs_trend_before_dawn3=0x7f120532;

  public static final int str_bs_trend_before_dinner=0x7f120533;

  public static final int str_bs_trend_before_lunch=0x7f120534;

  public static final int str_bs_trend_high_frequency=0x7f120535;

  public static final int str_bs_trend_limosis=0x7f120536;

  public static final int str_bs_trend_low_frequency=0x7f120537;

  public static final int str_bs_trend_normal_frequency=0x7f120538;

  public static final int str_bs_trend_unselected=0x7f120539;

  public static final int str_cardiac_index=0x7f12053a;

  public static final int str_cardiac_index_content=0x7f12053b;

  public static final int str_caring_add=0x7f12053c;

  public static final int str_caring_btn_add=0x7f12053d;

  public static final int str_caring_btn_delete=0x7f12053e;

  public static final int str_caring_btn_sure=0x7f12053f;

  public static final int str_caring_delete_prompt=0x7f120540;

  public static final int str_caring_empty_text=0x7f120541;

  public static final int str_caring_name=0x7f120542;

  public static final int str_caring_relation=0x7f120543;

  public static final int str_caring_relation_empty=0x7f120544;

  public static final int str_caring_relation_text=0x7f120545;

  public static final int str_caring_text_add=0x7f120546;

  public static final int str_caring_title=0x7f120547;

  public static final int str_common_again_get=0x7f120548;

  public static final int str_common_agree=0x7f120549;

  public static final int str_common_btn_jump=0x7f12054a;

  public static final int str_common_btn_next=0x7f12054b;

  public static final int str_common_btn_sure=0x7f12054c;

  public static final int str_common_cancel=0x7f12054d;

  public static final int str_common_device_add=0x7f12054e;

  public static final int str_common_device_bp=0x7f12054f;

  public static final int str_common_device_expired=0x7f120550;

  public static final int str_common_device_id=0x7f120551;

  public static final int str_common_device_model=0x7f120552;

  public static final int str_common_device_name=0x7f120553;

  public static final int str_common_device_unbinding=0x7f120554;

  public static final int str_common_device_user=0x7f120555;

  public static final int str_common_device_user_model=0x7f120556;

  public static final int str_common_get_code=0x7f120557;

  public static final int str_common_login=0x7f120558;

  public static final int str_common_no_changed=0x7f120559;

  public static final int str_common_registered=0x7f12055a;

  public static final int str_common_save=0x7f12055b;

  public static final int str_common_select=0x7f12055c;

  public static final int str_common_serial_number_length=0x7f12055d;

  public static final int str_common_setting_fail=0x7f12055e;

  public static final int str_common_time_device_empty=0x7f12055f;

  public static final int str_common_time_hour=0x7f120560;

  public static final int str_common_time_minute=0x7f120561;

  public static final int str_common_time_s=0x7f120562;

  public static final int str_common_time_s1=0x7f120563;

  public static final int str_common_tip_binding=0x7f120564;

  public static final int str_common_tip_binding_learn=0x7f120565;

  public static final int str_common_tip_binding_learn_fail=0x7f120566;

  public static final int str_common_tip_binding_ok=0x7f120567;

  public static final int str_common_tip_change_ok=0x7f120568;

  public static final int str_common_tip_select_complete=0x7f120569;

  public static final int str_common_tip_unbinding_control_ok=0x7f12056a;

  public static final int str_common_tip_unbinding_error=0x7f12056b;

  public static final int str_common_tip_unbinding_ok=0x7f12056c;

  public static final int str_common_watch_binding=0x7f12056d;

  public static final int str_common_wifi_connect=0x7f12056e;

  public static final int str_common_wifi_error=0x7f12056f;

  public static final int str_common_wifi_ok=0x7f120570;

  public static final int str_common_wifi_tip_name=0x7f120571;

  public static final int str_common_wifi_tip_pwd=0x7f120572;

  public static final int str_common_wifi_tip_pwd_length=0x7f120573;

  public static final int str_data_empty_home=0x7f120574;

  public static final int str_data_first=0x7f120575;

  public static final int str_data_last=0x7f120576;

  public static final int str_defense_area_setting_title=0x7f120577;

  public static final int str_device_already_bound=0x7f120578;

  public static final int str_device_bracelet_add_fence=0x7f120579;

  public static final int str_device_bracelet_add_fence_location_tip=0x7f12057a;

  public static final int str_device_bracelet_add_fence_name_tip=0x7f12057b;

  public static final int str_device_bracelet_add_fence_tip=0x7f12057c;

  public static final int str_device_bracelet_close=0x7f12057d;

  public static final int str_device_bracelet_close_cuccess=0x7f12057e;

  public static final int str_device_bracelet_close_ing=0x7f12057f;

  public static final int str_device_bracelet_close_tip=0x7f120580;

  public static final int str_device_bracelet_delete_fence=0x7f120581;

  public static final int str_device_bracelet_fence_Radius_of_range=0x7f120582;

  public static final int str_device_bracelet_fence_add_complet=0x7f120583;

  public static final int str_device_bracelet_fence_location=0x7f120584;

  public static final int str_device_bracelet_fence_name=0x7f120585;

  public static final int str_device_bracelet_fence_scope=0x7f120586;

  public static final int str_device_bracelet_find=0x7f120587;

  public static final int str_device_bracelet_find_ing=0x7f120588;

  public static final int str_device_bracelet_find_success=0x7f120589;

  public static final int str_device_bracelet_find_tip=0x7f12058a;

  public static final int str_device_bracelet_input_fence_location=0x7f12058b;

  public static final int str_device_bracelet_input_fence_name=0x7f12058c;

  public static final int str_device_bracelet_location_error=0x7f12058d;

  public static final int str_device_bracelet_look_fence=0x7f12058e;

  public static final int str_device_bracelet_no_fence=0x7f12058f;

  public static final int str_device_bracelet_no_footprint=0x7f120590;

  public static final int str_device_bracelet_no_footprint2=0x7f120591;

  public static final int str_device_bracelet_no_location_info=0x7f120592;

  public static final int str_device_bracelet_no_permission=0x7f120593;

  public static final int str_device_bracelet_rate=0x7f120594;

  public static final int str_device_bracelet_rate_cuccess=0x7f120595;

  public static final int str_device_bracelet_rate_ing=0x7f120596;

  public static final int str_device_bracelet_rate_max_tip=0x7f120597;

  public static final int str_device_bracelet_rate_min_tip=0x7f120598;

  public static final int str_device_bracelet_rate_tip=0x7f120599;

  public static final int str_device_bracelet_recovety=0x7f12059a;

  public static final int str_device_bracelet_recovety_cuccess=0x7f12059b;

  public static final int str_device_bracelet_recovety_ing=0x7f12059c;

  public static final int str_device_bracelet_recovety_tip=0x7f12059d;

  public static final int str_device_bracelet_restart=0x7f12059e;

  public static final int str_device_bracelet_restart_cuccess=0x7f12059f;

  public static final int str_device_bracelet_restart_ing=0x7f1205a0;

  public static final int str_device_bracelet_restart_tip=0x7f1205a1;

  public static final int str_device_bracelet_select_date=0x7f1205a2;

  public static final int str_device_bracelet_sure_delete_fence=0x7f1205a3;

  public static final int str_device_bracelet_un_binding_fail_no_device=0x7f1205a4;

  public static final int str_device_brecelet_footprint_empty=0x7f1205a5;

  public static final int str_device_detail_btn_untied=0x7f1205a6;

  public static final int str_device_detail_co_title=0x7f1205a7;

  public static final int str_device_detail_control_title=0x7f1205a8;

  public static final int str_device_detail_defense_area_model=0x7f1205a9;

  public static final int str_device_detail_defense_area_name=0x7f1205aa;

  public static final int str_device_detail_defense_area_number=0x7f1205ab;

  public static final int str_device_detail_defense_night=0x7f1205ac;

  public static final int str_device_detail_flooding_title=0x7f1205ad;

  public static final int str_device_detail_gas_title=0x7f1205ae;

  public static final int str_device_detail_infrared_title=0x7f1205af;

  public static final int str_device_detail_mattress_title=0x7f1205b0;

  public static final int str_device_detail_smoke_title=0x7f1205b1;

  public static final int str_device_detail_title_bp=0x7f1205b2;

  public static final int str_device_status_error=0x7f1205b3;

  public static final int str_device_status_ing=0x7f1205b4;

  public static final int str_device_status_low_electricity=0x7f1205b5;

  public static final int str_device_status_normal=0x7f1205b6;

  public static final int str_device_status_online=0x7f1205b7;

  public static final int str_device_status_out=0x7f1205b8;

  public static final int str_device_status_outline=0x7f1205b9;

  public static final int str_device_wifi_setting_location_msg=0x7f1205ba;

  public static final int str_device_wifi_setting_location_title=0x7f1205bb;

  public static final int str_device_wifi_setting_wifi_name=0x7f1205bc;

  public static final int str_device_wifi_setting_wifi_pwd=0x7f1205bd;

  public static final int str_dialog_serial_number=0x7f1205be;

  public static final int str_ecg_view_info=0x7f1205bf;

  public static final int str_ecg_view_title=0x7f1205c0;

  public static final int str_fall_radar_alarm_limit_tip=0x7f1205c1;

  public static final int str_feedback_btn_commit=0x7f1205c2;

  public static final int str_feedback_ed_empty=0x7f1205c3;

  public static final int str_feedback_ed_hint=0x7f1205c4;

  public static final int str_feedback_title=0x7f1205c5;

  public static final int str_feedback_word_count=0x7f1205c6;

  public static final int str_final_blood_pressure_control_range=0x7f1205c7;

  public static final int str_generating_report=0x7f1205c8;

  public static final int str_heart_rate=0x7f1205c9;

  public static final int str_high_blood_pressure_high=0x7f1205ca;

  public static final int str_high_blood_pressure_ideal=0x7f1205cb;

  public static final int str_high_blood_pressure_low=0x7f1205cc;

  public static final int str_high_blood_pressure_normal=0x7f1205cd;

  public static final int str_host_device_detail_list=0x7f1205ce;

  public static final int str_host_device_detail_state_care=0x7f1205cf;

  public static final int str_host_device_detail_state_out=0x7f1205d0;

  public static final int str_host_device_detail_title=0x7f1205d1;

  public static final int str_host_language_setting_english=0x7f1205d2;

  public static final int str_host_language_setting_simplified_chinese=0x7f1205d3;

  public static final int str_host_language_setting_title=0x7f1205d4;

  public static final int str_host_night_light_setting_close=0x7f1205d5;

  public static final int str_host_night_light_setting_linkage=0x7f1205d6;

  public static final int str_host_night_light_setting_sensor=0x7f1205d7;

  public static final int str_host_night_light_setting_title=0x7f1205d8;

  public static final int str_host_night_light_setting_work=0x7f1205d9;

  public static final int str_host_setting_IP=0x7f1205da;

  public static final int str_host_setting_IP_hint=0x7f1205db;

  public static final int str_host_setting_broadcast_time=0x7f1205dc;

  public static final int str_host_setting_gateway_un_activity=0x7f1205dd;

  public static final int str_host_setting_host_language=0x7f1205de;

  public static final int str_host_setting_host_night_light=0x7f1205df;

  public static final int str_host_setting_host_restart=0x7f1205e0;

  public static final int str_host_setting_host_untied=0x7f1205e1;

  public static final int str_host_setting_host_version=0x7f1205e2;

  public static final int str_host_setting_host_wifi=0x7f1205e3;

  public static final int str_host_setting_port_hint=0x7f1205e4;

  public static final int str_host_setting_probe_time=0x7f1205e5;

  public static final int str_host_setting_restart_msg=0x7f1205e6;

  public static final int str_host_setting_restart_title=0x7f1205e7;

  public static final int str_host_setting_restore_factory=0x7f1205e8;

  public static final int str_host_setting_restore_factory_msg=0x7f1205e9;

  public static final int str_host_setting_restore_factory_title=0x7f1205ea;

  public static final int str_host_setting_tip_language=0x7f1205eb;

  public static final int str_host_setting_tip_light=0x7f1205ec;

  public static final int str_host_setting_tip_reset=0x7f1205ed;

  public static final int str_host_setting_tip_restart=0x7f1205ee;

  public static final int str_host_setting_tip_setting=0x7f1205ef;

  public static final int str_host_setting_tip_state=0x7f1205f0;

  public static final int str_host_setting_tip_unbinding=0x7f1205f1;

  public static final int str_host_setting_title=0x7f1205f2;

  public static final int str_host_setting_un_activity=0x7f1205f3;

  public static final int str_host_setting_untied_info=0x7f1205f4;

  public static final int str_host_setting_untied_msg=0x7f1205f5;

  public static final int str_host_setting_untied_title=0x7f1205f6;

  public static final int str_host_setting_untied_title_AB=0x7f1205f7;

  public static final int str_host_version_info_copyright_time=0x7f1205f8;

  public static final int str_host_version_info_copyright_title=0x7f1205f9;

  public static final int str_host_version_info_title=0x7f1205fa;

  public static final int str_host_wifi_setting_title=0x7f1205fb;

  public static final int str_index_des_HRV_content=0x7f1205fc;

  public static final int str_index_gradey_excellent=0x7f1205fd;

  public static final int str_index_gradey_general=0x7f1205fe;

  public static final int str_index_gradey_good=0x7f1205ff;

  public static final int str_log_off_protocol=0x7f120600;

  public static final int str_login_bind_phone=0x7f120601;

  public static final int str_login_btn_change=0x7f120602;

  public static final int str_login_btn_login_or_regist=0x7f120603;

  public static final int str_login_btn_registered=0x7f120604;

  public static final int str_login_btn_sure=0x7f120605;

  public static final int str_login_change_phone=0x7f120606;

  public static final int str_login_change_pwd=0x7f120607;

  public static final int str_login_code_send=0x7f120608;

  public static final int str_login_code_sms=0x7f120609;

  public static final int str_login_forget_pwd=0x7f12060a;

  public static final int str_login_hint_caring_phone=0x7f12060b;

  public static final int str_login_hint_code=0x7f12060c;

  public static final int str_login_hint_new_phone=0x7f12060d;

  public static final int str_login_hint_phone=0x7f12060e;

  public static final int str_login_hint_pwd=0x7f12060f;

  public static final int str_login_hint_pwd_sure=0x7f120610;

  public static final int str_login_mode_pwd=0x7f120611;

  public static final int str_login_mode_sms=0x7f120612;

  public static final int str_login_other_login=0x7f120613;

  public static final int str_login_phone=0x7f120614;

  public static final int str_login_protocol=0x7f120615;

  public static final int str_login_protocol_and=0x7f120616;

  public static final int str_login_protocol_privacy=0x7f120617;

  public static final int str_login_protocol_privacy_title=0x7f120618;

  public static final int str_login_protocol_read=0x7f120619;

  public static final int str_login_protocol_registered=0x7f12061a;

  public static final int str_login_protocol_user=0x7f12061b;

  public static final int str_login_pwd=0x7f12061c;

  public static final int str_login_pwd_forget=0x7f12061d;

  public static final int str_login_pwd_sure=0x7f12061e;

  public static final int str_login_registered=0x7f12061f;

  public static final int str_login_sign_out_btn=0x7f120620;

  public static final int str_login_sign_out_text=0x7f120621;

  public static final int str_login_sign_out_title=0x7f120622;

  public static final int str_login_title=0x7f120623;

  public static final int str_login_title_registered=0x7f120624;

  public static final int str_login_wechat_not_installed=0x7f120625;

  public static final int str_low_blood_pressure_high=0x7f120626;

  public static final int str_low_blood_pressure_ideal=0x7f120627;

  public static final int str_low_blood_pressure_low=0x7f120628;

  public static final int str_low_blood_pressure_normal=0x7f120629;

  public static final int str_mattress_device_title_yj=0x7f12062a;

  public static final int str_mine_btn_sure=0x7f12062b;

  public static final int str_mine_empty_name=0x7f12062c;

  public static final int str_mine_hint_name=0x7f12062d;

  public static final int str_mine_malformed_name=0x7f12062e;

  public static final int str_mine_text_avatar=0x7f12062f;

  public static final int str_mine_text_cancel=0x7f120630;

  public static final int str_mine_text_name=0x7f120631;

  public static final int str_mine_text_save=0x7f120632;

  public static final int str_mine_text_save_info=0x7f120633;

  public static final int str_mine_title=0x7f120634;

  public static final int str_mock_source_api=0x7f120635;

  public static final int str_mock_source_input=0x7f120636;

  public static final int str_mock_source_mock=0x7f120637;

  public static final int str_mock_source_tip=0x7f120638;

  public static final int str_msg_center_empty_text=0x7f120639;

  public static final int str_msg_center_title=0x7f12063a;

  public static final int str_msg_group_gateway=0x7f12063b;

  public static final int str_msg_group_healthy=0x7f12063c;

  public static final int str_msg_group_security=0x7f12063d;

  public static final int str_msg_item_title=0x7f12063e;

  public static final int str_no_ecg_data=0x7f12063f;

  public static final int str_no_wechat=0x7f120640;

  public static final int str_now_login_title=0x7f120641;

  public static final int str_pic_code=0x7f120642;

  public static final int str_pic_code_empty_or_error=0x7f120643;

  public static final int str_pic_code_please_input=0x7f120644;

  public static final int str_please_login=0x7f120645;

  public static final int str_prompt_phone_empty=0x7f120646;

  public static final int str_prompt_phone_error_format=0x7f120647;

  public static final int str_prompt_phone_no_change=0x7f120648;

  public static final int str_prompt_phone_registered=0x7f120649;

  public static final int str_prompt_phone_un_registered=0x7f12064a;

  public static final int str_prompt_phone_used=0x7f12064b;

  public static final int str_prompt_protocol_user=0x7f12064c;

  public static final int str_prompt_pwd_again=0x7f12064d;

  public static final int str_prompt_pwd_empty=0x7f12064e;

  public static final int str_prompt_pwd_error=0x7f12064f;

  public static final int str_prompt_pwd_error_format=0x7f120650;

  public static final int str_prompt_pwd_un_consistent=0x7f120651;

  public static final int str_prompt_verify_code_empty=0x7f120652;

  public static final int str_prompt_verify_code_error=0x7f120653;

  public static final int str_prompt_verify_code_invalid=0x7f120654;

  public static final int str_protocol_title=0x7f120655;

  public static final int str_scanning_qr_code_close_light=0x7f120656;

  public static final int str_scanning_qr_code_info=0x7f120657;

  public static final int str_scanning_qr_code_no_code=0x7f120658;

  public static final int str_scanning_qr_code_open_light=0x7f120659;

  public static final int str_scanning_qr_code_title=0x7f12065a;

  public static final int str_scanning_qr_device_code_empty=0x7f12065b;

  public static final int str_search_client_ed_hint=0x7f12065c;

  public static final int str_search_client_title=0x7f12065d;

  public static final int str_set_notification_content_close=0x7f12065e;

  public static final int str_set_notification_content_open=0x7f12065f;

  public static final int str_set_notification_title_close=0x7f120660;

  public static final int str_set_notification_title_open=0x7f120661;

  public static final int str_set_notification_to_set=0x7f120662;

  public static final int str_sleep_detail_abnormal_count=0x7f120663;

  public static final int str_sleep_detail_abnormal_count_unit=0x7f120664;

  public static final int str_sleep_detail_abnormal_data=0x7f120665;

  public static final int str_sleep_detail_abnormal_notes=0x7f120666;

  public static final int str_sleep_detail_abnormal_time=0x7f120667;

  public static final int str_sleep_detail_abnormal_type=0x7f120668;

  public static final int str_sleep_detail_card_breathe=0x7f120669;

  public static final int str_sleep_detail_card_heart_rate=0x7f12066a;

  public static final int str_sleep_detail_card_sleep_deep=0x7f12066b;

  public static final int str_sleep_detail_card_sleep_light=0x7f12066c;

  public static final int str_sleep_detail_card_sleep_total=0x7f12066d;

  public static final int str_sleep_detail_card_sport=0x7f12066e;

  public static final int str_sleep_detail_date_select=0x7f12066f;

  public static final int str_sleep_detail_time_range=0x7f120670;

  public static final int str_sleep_detail_tittle=0x7f120671;

  public static final int str_sleep_detail_unit_minute=0x7f120672;

  public static final int str_sleep_error_unit=0x7f120673;

  public static final int str_stage_blood_pressure_control_range=0x7f120674;

  public static final int str_test_api=0x7f120675;

  public static final int str_test_btn_start=0x7f120676;

  public static final int str_test_data_title=0x7f120677;

  public static final int str_test_mock=0x7f120678;

  public static final int str_userinfo_blood_fat=0x7f120679;

  public static final int str_userinfo_uric_acid_profile_data=0x7f12067a;

  public static final int str_version_btn_update=0x7f12067b;

  public static final int str_version_copyright=0x7f12067c;

  public static final int str_version_info_no_new=0x7f12067d;

  public static final int str_version_info_update_title=0x7f12067e;

  public static final int str_version_num=0x7f12067f;

  public static final int str_version_title=0x7f120680;

  /**
   * Despite its name, this is an ordinary key at position 0x681 = 1665. It does not equal the
   * number of constants in the class, which is 1770.
   */
  public static final int string_count=0x7f120681;

  public static final int submit=0x7f120682;

  public static final int switch_camera=0x7f120683;

  public static final int system_default_channel=0x7f120684;

  public static final int text_ack_msg=0x7f120685;

  public static final int text_day_ago=0x7f120686;

  public static final int text_delivered_msg=0x7f120687;

  public static final int text_hour_ago=0x7f120688;

  public static final int text_just=0x7f120689;

  public static final int text_minute_ago=0x7f12068a;

  public static final int text_month_ago=0x7f12068b;

  public static final int text_seconds_ago=0x7f12068c;

  public static final int text_year_ago=0x7f12068d;

  public static final int the_current_chat_room_destroyed=0x7f12068e;

  public static final int tips_desk_share=0x7f12068f;

  public static final int tips_invite_to_join=0x7f120690;

  public static final int tips_select_contacts_first=0x7f120691;

  public static final int title_ack_read_list=0x7f120692;

  public static final int title_activity_ease_multiple_video=0x7f120693;

  public static final int title_group_notification=0x7f120694;

  public static final int title_live=0x7f120695;

  public static final int title_msg_typing=0x7f120696;

  public static final int ucrop_error_input_data_is_absent=0x7f120697;

  public static final int ucrop_gif_tag=0x7f120698;

  public static final int ucrop_label_edit_photo=0x7f120699;

  public static final int ucrop_label_original=0x7f12069a;

  public static final int ucrop_menu_crop=0x7f12069b;

  public static final int ucrop_mutate_exception_hint=0x7f12069c;

  public static final int unable_to_get_loaction=0x7f12069d;

  public static final int upsdk_app_dl_installing=0x7f12069e;

  public static final int upsdk_app_download_info_new=0x7f12069f;

  public static final int upsdk_app_size=0x7f1206a0;

  public static final int upsdk_app_version=0x7f1206a1;

  public static final int upsdk_cancel=0x7f1206a2;

  public static final int upsdk_checking_update_prompt=0x7f1206a3;

  public static final int upsdk_choice_update=0x7f1206a4;

  public static final int upsdk_connect_server_fail_prompt_toast=0x7f1206a5;

  public static final int upsdk_detail=0x7f1206a6;

  public static final int upsdk_getting_message_fail_prompt_toast=0x7f1206a7;

  public static final int upsdk_install=0x7f1206a8;

  public static final int upsdk_no_available_network_prompt_toast=0x7f1206a9;

  public static final int upsdk_ota_app_name=0x7f1206aa;

  public static final int upsdk_ota_cancel=0x7f1206ab;

  public static final int upsdk_ota_force_cancel_new=0x7f1206ac;

  public static final int upsdk_ota_notify_updatebtn=0x7f1206ad;

  public static final int upsdk_ota_title=0x7f1206ae;

  public static final int upsdk_storage_utils=0x7f1206af;

  public static final int upsdk_store_url=0x7f1206b0;

  public static final int upsdk_third_app_dl_cancel_download_prompt_ex=0x7f1206b1;

  public static final int upsdk_third_app_dl_install_failed=0x7f1206b2;

  public static final int upsdk_third_app_dl_sure_cancel_download=0x7f1206b3;

  public static final int upsdk_update_check_no_new_version=0x7f1206b4;

  public static final int upsdk_updating=0x7f1206b5;

  /**
   * Within urine_test_, the uppercase groups (ASC through URO) take positions 0x6b6 to 0x6db. The
   * lowercase suffixes details and pH follow them, because 'U' < 'd' < 'p'.
   */
  public static final int urine_test_ASC=0x7f1206b6;

  public static final int urine_test_ASC_abridge=0x7f1206b7;

  public static final int urine_test_ASC_range=0x7f1206b8;

  public static final int urine_test_ASC_unit=0x7f1206b9;

  public static final int urine_test_BIL=0x7f1206ba;

  public static final int urine_test_BIL_abridge=0x7f1206bb;

  public static final int urine_test_BIL_range=0x7f1206bc;

  public static final int urine_test_BIL_unit=0x7f1206bd;

  public static final int urine_test_BLO=0x7f1206be;

  public static final int urine_test_BLO_abridge=0x7f1206bf;

  public static final int urine_test_BLO_range=0x7f1206c0;

  public static final int urine_test_BLO_unit=0x7f1206c1;

  public static final int urine_test_GLU=0x7f1206c2;

  public static final int urine_test_GLU_abridge=0x7f1206c3;

  public static final int urine_test_GLU_range=0x7f1206c4;

  public static final int urine_test_GLU_unit=0x7f1206c5;

  public static final int urine_test_KET=0x7f1206c6;

  public static final int urine_test_KET_abridge=0x7f1206c7;

  public static final int urine_test_KET_range=0x7f1206c8;

  public static final int urine_test_KET_unit=0x7f1206c9;

  public static final int urine_test_LEU=0x7f1206ca;

  public static final int urine_test_LEU_abridge=0x7f1206cb;

  public static final int urine_test_LEU_range=0x7f1206cc;

  public static final int urine_test_LEU_unit=0x7f1206cd;

  public static final int urine_test_NIT=0x7f1206ce;

  public static final int urine_test_NIT_abridge=0x7f1206cf;

  public static final int urine_test_NIT_range=0x7f1206d0;

  public static final int urine_test_PRO=0x7f1206d1;

  public static final int urine_test_PRO_abridge=0x7f1206d2;

  public static final int urine_test_PRO_range=0x7f1206d3;

  public static final int urine_test_PRO_unit=0x7f1206d4;

  public static final int urine_test_SG=0x7f1206d5;

  public static final int urine_test_SG_abridge=0x7f1206d6;

  public static final int urine_test_SG_range=0x7f1206d7;

  public static final int urine_test_URO=0x7f1206d8;

  public static final int urine_test_URO_abridge=0x7f1206d9;

  public static final int urine_test_URO_range=0x7f1206da;

  public static final int urine_test_URO_unit=0x7f1206db;

  public static final int urine_test_details=0x7f1206dc;

  /**
   * pH sorts after details because 'p' (112) follows 'd' (100). Its capital H only matters against
   * names that share the prefix urine_test_p.
   */
  public static final int urine_test_pH=0x7f1206dd;

  public static final int urine_test_pH_range=0x7f1206de;

  public static final int video=0x7f1206df;

  public static final int video_call=0x7f1206e0;

  public static final int voice=0x7f1206e1;

  public static final int voice_and_video_conference=0x7f1206e2;

  public static final int voice_call=0x7f1206e3;

  public static final int voice_prefix=0x7f1206e4;

  public static final int wait_calling=0x7f1206e5;

  public static final int wait_recive=0x7f1206e6;

  public static final int were_mentioned=0x7f1206e7;

  public static final int were_not_send_msg=0x7f1206e8;

  /**
   * Highest key, 0x7f1206e9: 0x6e9 = 1769 is the last position, so positions 0 to 1769 make 1770
   * constants. A name sorting after this one would take 0x7f1206ea to keep the one-step rule.
   */
  public static final int yangshengqi=0x7f1206e9;

  /**
   * The private constructor together with the final class means the class is never instantiated or
   * subclassed. Callers only read the static constants.
   */
  private R$string() {}
}
