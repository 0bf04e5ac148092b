/*
 * Declares a fixed table of named int constants, each a public static final field set to a
 * literal, with no methods, no mutable state and no call order to respect. A caller names a field
 * to get its number, and because every initializer is a constant expression, that number can serve
 * in switch labels and annotation values. Names run in ascending character-code order, capitalized
 * names first. The values climb in step with the names, leaving unused numbers between some
 * neighbours.
 */
package com.caldenex.imlibrary;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated, and every use goes through the static fields. The compiler copies each constant's
 * value into the code that reads it. A changed number therefore reaches a caller only after that
 * caller is recompiled, while a renamed or removed field breaks every caller at compile time.
 * Nothing in the language stops two fields from sharing a number, or one being placed out of
 * order, so both must be checked by hand.
 */
public final class R$string {
    /**
     * Capitalized names such as this one come before every lowercase name because uppercase
     * letters have lower character codes. Within that ordering the numbers rise one step at a time
     * here, from 2131886080 upward.
     */
    public static final int Agreed_to_your_group_chat_application = 2131886080;
    public static final int Apply_to_the_group_of = 2131886081;
    public static final int Are_connected_to_each_other = 2131886082;
    public static final int Are_logged_out = 2131886083;
    public static final int Connection_failure = 2131886084;
    public static final int Current_version = 2131886085;
    public static final int Download_the_pictures = 2131886086;
    /**
     * This field and Download_the_pictures differ only by a suffix, yet hold different numbers,
     * 2131886087 against 2131886086. Choosing the wrong one of such a pair compiles without
     * complaint and simply yields the other number.
     */
    public static final int Download_the_pictures_new = 2131886087;
    public static final int Failed_to_download_file = 2131886088;
    public static final int File_does_not_exist = 2131886089;
    public static final int File_expired = 2131886090;
    public static final int Hands_free = 2131886091;
    public static final int Has_agreed_to = 2131886092;
    public static final int Has_agreed_to_your_friend_refused = 2131886093;
    public static final int Has_agreed_to_your_friend_request = 2131886094;
    public static final int Has_been_cancelled = 2131886095;
    public static final int Has_refused_to = 2131886096;
    public static final int Image_expired = 2131886097;
    public static final int In_the_call = 2131886098;
    public static final int Invite_you_to_join_a_group_chat = 2131886099;
    public static final int Is_download_voice_click_later = 2131886100;
    public static final int Is_not_yet_connected_to_the_server = 2131886101;
    public static final int Join_the_group_chat = 2131886102;
    public static final int Log_Upload_failed = 2131886103;
    public static final int Log_uploaded_successfully = 2131886104;
    /**
     * Network_error, em_error_network_error and network_unavailable are three separate fields with
     * three separate numbers: 2131886105, 2131886573 and 2131886962. A caller gets only the one it
     * names; similar wording shares nothing.
     */
    public static final int Network_error = 2131886105;
    public static final int Not_Set = 2131886106;
    public static final int Open_the_equipment_failure = 2131886107;
    /**
     * The count skips 2131886108, going straight from 2131886107 to 2131886109, so no field here
     * holds 2131886108. The numbers need to differ, not be consecutive.
     */
    public static final int Recording_without_permission = 2131886109;
    public static final int Refused = 2131886110;
    public static final int Request_to_add_you_as_a_friend = 2131886111;
    public static final int Select_the_contact = 2131886112;
    public static final int Send_voice_need_sdcard_support = 2131886113;
    public static final int The_Conference_call_currently_in_progress = 2131886114;
    public static final int The_coming_call = 2131886115;
    public static final int The_other_is_busy = 2131886116;
    public static final int The_other_is_hang_up = 2131886117;
    public static final int The_other_is_not_online = 2131886118;
    public static final int The_other_is_on_the_phone = 2131886119;
    public static final int The_other_is_on_the_phone_please = 2131886120;
    public static final int The_other_is_recived = 2131886121;
    public static final int The_other_is_refused = 2131886122;
    public static final int The_other_party_did_not_answer = 2131886123;
    /**
     * Like the Download_the_pictures pair, this "_new" field is independent of
     * The_other_party_did_not_answer. It holds 2131886124 against 2131886123.
     */
    public static final int The_other_party_did_not_answer_new = 2131886124;
    public static final int The_other_party_has_refused_to = 2131886125;
    public static final int The_other_party_is_not_online = 2131886126;
    public static final int The_other_party_refused_to_accept = 2131886127;
    public static final int The_recording_time_is_too_short = 2131886128;
    public static final int The_video_to_start = 2131886129;
    public static final int Upload_the_log = 2131886130;
    public static final int Video_expired = 2131886131;
    public static final int Video_footage = 2131886132;
    public static final int Whether_to_send = 2131886133;
    /**
     * The first lowercase name starts here and takes the next number after Whether_to_send,
     * 2131886133 plus one, so the value sequence does not break where the letter case changes.
     */
    public static final int abc_action_bar_home_description = 2131886134;
    public static final int abc_action_bar_up_description = 2131886135;
    public static final int abc_action_menu_overflow_description = 2131886136;
    public static final int abc_action_mode_done = 2131886137;
    public static final int abc_activity_chooser_view_see_all = 2131886138;
    public static final int abc_activitychooserview_choose_application = 2131886139;
    public static final int abc_capital_off = 2131886140;
    public static final int abc_capital_on = 2131886141;
    public static final int abc_menu_alt_shortcut_label = 2131886142;
    public static final int abc_menu_ctrl_shortcut_label = 2131886143;
    public static final int abc_menu_delete_shortcut_label = 2131886144;
    public static final int abc_menu_enter_shortcut_label = 2131886145;
    public static final int abc_menu_function_shortcut_label = 2131886146;
    public static final int abc_menu_meta_shortcut_label = 2131886147;
    public static final int abc_menu_shift_shortcut_label = 2131886148;
    public static final int abc_menu_space_shortcut_label = 2131886149;
    public static final int abc_menu_sym_shortcut_label = 2131886150;
    public static final int abc_prepend_shortcut_label = 2131886151;
    public static final int abc_search_hint = 2131886152;
    public static final int abc_searchview_description_clear = 2131886153;
    public static final int abc_searchview_description_query = 2131886154;
    public static final int abc_searchview_description_search = 2131886155;
    public static final int abc_searchview_description_submit = 2131886156;
    public static final int abc_searchview_description_voice = 2131886157;
    public static final int abc_shareactionprovider_share_with = 2131886158;
    public static final int abc_shareactionprovider_share_with_application = 2131886159;
    public static final int abc_toolbar_collapse_description = 2131886160;
    /**
     * Ordering is by character code, so an underscore after a shared prefix sorts differently from
     * a letter. For example, accept_join_group follows abc_toolbar_collapse_description because
     * 'c' sorts after 'b'.
     */
    public static final int accept_join_group = 2131886161;
    public static final int action_copy = 2131886162;
    public static final int action_delete = 2131886163;
    public static final int action_forward = 2131886164;
    public static final int action_multi_select = 2131886165;
    public static final int action_recall = 2131886166;
    public static final int alert_during_typing = 2131886167;
    public static final int alert_kicked_for_offline = 2131886168;
    public static final int alert_request_multiple_video = 2131886169;
    public static final int alert_request_tobe_audience = 2131886170;
    public static final int alert_request_tobe_talker = 2131886171;
    public static final int alert_request_video = 2131886172;
    public static final int alert_request_voice = 2131886173;
    public static final int alert_window_permission_denied = 2131886174;
    public static final int all_members = 2131886175;
    public static final int answer = 2131886176;
    public static final int answering = 2131886177;
    public static final int app_name = 2131886178;
    public static final int appbar_scrolling_view_behavior = 2131886179;
    public static final int attach_file = 2131886180;
    public static final int attach_media_call = 2131886181;
    public static final int attach_picture = 2131886182;
    public static final int attach_smile = 2131886183;
    public static final int attach_take_pic = 2131886184;
    public static final int attach_video = 2131886185;
    public static final int attach_video_call = 2131886186;
    public static final int attach_voice_call = 2131886187;
    public static final int auto_accept_group_invitation = 2131886188;
    /**
     * The base_btn_ fields run consecutively from 2131886189 to 2131886193 before the first of
     * several gaps in the base_ block.
     */
    public static final int base_btn_cancel = 2131886189;
    public static final int base_btn_close = 2131886190;
    public static final int base_btn_pre = 2131886191;
    public static final int base_btn_sure = 2131886192;
    public static final int base_btn_try = 2131886193;
    /**
     * 2131886194 is skipped between base_btn_try and this field, a gap of one.
     */
    public static final int base_common_company_agreement_content = 2131886195;
    public static final int base_common_company_agreement_title = 2131886196;
    public static final int base_common_prompt_agreement_agree = 2131886197;
    public static final int base_common_prompt_agreement_disagree = 2131886198;
    public static final int base_common_prompt_code_empty = 2131886199;
    public static final int base_common_prompt_phone_empty = 2131886200;
    public static final int base_common_prompt_pwd_empty = 2131886201;
    /**
     * Two numbers, 2131886202 and 2131886203, are skipped before this field, so it holds
     * 2131886204 rather than the 2131886202 that simple counting would give.
     */
    public static final int base_download_fail = 2131886204;
    /**
     * One more number, 2131886205, is skipped here. The base_http_ fields then run consecutively
     * from 2131886206 to 2131886210.
     */
    public static final int base_http_401 = 2131886206;
    public static final int base_http_404 = 2131886207;
    public static final int base_http_408 = 2131886208;
    public static final int base_http_423 = 2131886209;
    public static final int base_http_500 = 2131886210;
    /**
     * The number 2131886211 is skipped before this field.
     */
    public static final int base_loading_title = 2131886212;
    /**
     * The six numbers from 2131886213 to 2131886218 are unused before this field, which holds
     * 2131886219.
     */
    public static final int base_protocol_privacy = 2131886219;
    public static final int base_protocol_user = 2131886220;
    public static final int base_recycler_view_loading = 2131886221;
    public static final int base_recycler_view_net_error = 2131886222;
    public static final int base_recycler_view_no_data = 2131886223;
    public static final int base_request_error_connect = 2131886224;
    public static final int base_request_error_json = 2131886225;
    public static final int base_request_error_net = 2131886226;
    public static final int base_request_error_timeout = 2131886227;
    public static final int base_request_error_unknown = 2131886228;
    public static final int base_retry_title = 2131886229;
    /**
     * Nine numbers, 2131886230 through 2131886238, are skipped between base_retry_title and this
     * field.
     */
    public static final int be_kicked_for_offline = 2131886239;
    /**
     * This is the widest gap so far: the 45 numbers from 2131886240 to 2131886284 are held by no
     * field here.
     */
    public static final int bottom_sheet_behavior = 2131886285;
    public static final int bottomsheet_action_expand_halfway = 2131886286;
    public static final int button_logout = 2131886287;
    public static final int button_pushtotalk = 2131886288;
    public static final int button_pushtotalk_pressed = 2131886289;
    public static final int button_send = 2131886290;
    public static final int button_start_video_conference = 2131886291;
    public static final int button_uploadlog = 2131886292;
    public static final int call_duration = 2131886293;
    public static final int call_no_float_permission = 2131886294;
    public static final int call_open_float_permission = 2131886295;
    public static final int call_option = 2131886296;
    public static final int call_version_inconsistent = 2131886297;
    public static final int can_not_connect_chat_server_connection = 2131886298;
    public static final int cancel = 2131886299;
    public static final int cant_find_pictures = 2131886300;
    public static final int change_voice = 2131886301;
    public static final int character_counter_content_description = 2131886302;
    public static final int character_counter_overflowed_content_description = 2131886303;
    public static final int character_counter_pattern = 2131886304;
    public static final int chatroom_allow_owner_leave = 2131886305;
    public static final int chip_text = 2131886306;
    public static final int clear_text_end_icon_content_description = 2131886307;
    public static final int confirm = 2131886308;
    public static final int confirm_forward_to = 2131886309;
    public static final int confirm_resend = 2131886310;
    public static final int copy = 2131886311;
    public static final int copy_message = 2131886312;
    public static final int custom = 2131886313;
    public static final int custom_message = 2131886314;
    public static final int default_appkey = 2131886315;
    public static final int define_roundedimageview = 2131886316;
    public static final int delete = 2131886317;
    public static final int delete_conversation = 2131886318;
    public static final int delete_message = 2131886319;
    public static final int delete_msg_when_exit_chat_room = 2131886320;
    public static final int delete_msg_when_exit_group = 2131886321;
    public static final int delete_video = 2131886322;
    public static final int delete_voice = 2131886323;
    /**
     * The demo_call_options_ fields are numbered consecutively from 2131886324 to 2131886336 and
     * keep their sorted order by name, not by any grouping of meaning.
     */
    public static final int demo_call_options_audio_sample_rate = 2131886324;
    public static final int demo_call_options_back_camera = 2131886325;
    public static final int demo_call_options_external_audio_input = 2131886326;
    public static final int demo_call_options_fix_video_resolution = 2131886327;
    public static final int demo_call_options_front_camera = 2131886328;
    public static final int demo_call_options_max_frame_rate = 2131886329;
    public static final int demo_call_options_max_video_kbps = 2131886330;
    public static final int demo_call_options_merge_stream = 2131886331;
    public static final int demo_call_options_min_video_kbps = 2131886332;
    public static final int demo_call_options_not_set = 2131886333;
    public static final int demo_call_options_record_on_server = 2131886334;
    public static final int demo_call_options_set_video_resolution = 2131886335;
    public static final int demo_call_options_watermark = 2131886336;
    public static final int demo_chat_room_add_member = 2131886337;
    public static final int demo_chat_room_destroy = 2131886338;
    public static final int demo_chat_room_listener_onAdminAdded = 2131886339;
    public static final int demo_chat_room_listener_onAdminRemoved = 2131886340;
    public static final int demo_chat_room_listener_onAllMemberMuteStateChanged_mute = 2131886341;
    public static final int demo_chat_room_listener_onAllMemberMuteStateChanged_note_mute = 2131886342;
    public static final int demo_chat_room_listener_onAnnouncementChanged = 2131886343;
    public static final int demo_chat_room_listener_onChatRoomDestroyed = 2131886344;
    public static final int demo_chat_room_listener_onMemberExited = 2131886345;
    public static final int demo_chat_room_listener_onMemberJoined = 2131886346;
    public static final int demo_chat_room_listener_onMuteListAdded = 2131886347;
    public static final int demo_chat_room_listener_onMuteListRemoved = 2131886348;
    public static final int demo_chat_room_listener_onOwnerChanged = 2131886349;
    public static final int demo_chat_room_listener_onRemovedFromChatRoom = 2131886350;
    public static final int demo_chat_room_listener_onWhiteListAdded = 2131886351;
    public static final int demo_chat_room_listener_onWhiteListRemoved = 2131886352;
    public static final int demo_chat_room_modify_description = 2131886353;
    public static final int demo_chat_room_modify_name = 2131886354;
    public static final int demo_chat_room_remove_member = 2131886355;
    public static final int demo_contact_add_black = 2131886356;
    public static final int demo_contact_listener_onContactAdded = 2131886357;
    public static final int demo_contact_listener_onContactDeleted = 2131886358;
    public static final int demo_contact_listener_onContactDeleted_by_other = 2131886359;
    public static final int demo_contact_listener_onContactInvited = 2131886360;
    public static final int demo_contact_listener_onFriendRequestAccepted = 2131886361;
    public static final int demo_contact_listener_onFriendRequestDeclined = 2131886362;
    public static final int demo_error_file_too_large = 2131886363;
    public static final int demo_error_user_already_exist = 2131886364;
    public static final int demo_error_user_authentication_failed = 2131886365;
    public static final int demo_grid_file_null = 2131886366;
    public static final int demo_group_destroy = 2131886367;
    public static final int demo_group_listener_onAdminAdded = 2131886368;
    public static final int demo_group_listener_onAdminRemoved = 2131886369;
    public static final int demo_group_listener_onAllMemberMuteStateChanged_mute = 2131886370;
    public static final int demo_group_listener_onAllMemberMuteStateChanged_not_mute = 2131886371;
    public static final int demo_group_listener_onAnnouncementChanged = 2131886372;
    public static final int demo_group_listener_onAutoAcceptInvitationFromGroup = 2131886373;
    public static final int demo_group_listener_onGroupDestroyed = 2131886374;
    public static final int demo_group_listener_onInvitationAccepted = 2131886375;
    public static final int demo_group_listener_onInvitationDeclined = 2131886376;
    public static final int demo_group_listener_onInvitationReceived = 2131886377;
    public static final int demo_group_listener_onMemberExited = 2131886378;
    public static final int demo_group_listener_onMemberJoined = 2131886379;
    public static final int demo_group_listener_onMuteListAdded = 2131886380;
    public static final int demo_group_listener_onMuteListRemoved = 2131886381;
    public static final int demo_group_listener_onOwnerChanged = 2131886382;
    public static final int demo_group_listener_onRequestToJoinAccepted = 2131886383;
    public static final int demo_group_listener_onRequestToJoinDeclined = 2131886384;
    public static final int demo_group_listener_onRequestToJoinReceived = 2131886385;
    public static final int demo_group_listener_onSharedFileAdded = 2131886386;
    public static final int demo_group_listener_onSharedFileDeleted = 2131886387;
    public static final int demo_group_listener_onUserRemoved = 2131886388;
    public static final int demo_group_listener_onWhiteListAdded = 2131886389;
    public static final int demo_group_listener_onWhiteListRemoved = 2131886390;
    public static final int demo_group_member_add_admin = 2131886391;
    public static final int demo_group_member_add_black = 2131886392;
    public static final int demo_group_member_invite = 2131886393;
    public static final int demo_group_member_mute = 2131886394;
    public static final int demo_group_member_remove = 2131886395;
    public static final int demo_group_member_remove_admin = 2131886396;
    public static final int demo_group_member_remove_black = 2131886397;
    public static final int demo_group_member_remove_mute = 2131886398;
    /**
     * Consecutive numbering continues across the end of the demo_group_ block into
     * demo_no_disturb_time at 2131886399, so only the alphabetical order separates these groups.
     */
    public static final int demo_no_disturb_time = 2131886399;
    public static final int demo_offline_nickname_update_success = 2131886400;
    public static final int demo_system_agree_invite = 2131886401;
    public static final int demo_system_agree_received_remote_user_invitation = 2131886402;
    public static final int demo_system_agree_remote_user_apply_to_join_group = 2131886403;
    public static final int demo_system_decline_invite = 2131886404;
    public static final int demo_system_decline_received_remote_user_invitation = 2131886405;
    public static final int demo_system_decline_remote_user_apply_to_join_group = 2131886406;
    public static final int demo_system_other_decline_invite = 2131886407;
    public static final int demo_system_other_decline_received_remote_user_invitation = 2131886408;
    public static final int demo_system_other_decline_remote_user_apply_to_join_group = 2131886409;
    public static final int demo_take_video_capture = 2131886410;
    public static final int demo_title_image_grid = 2131886411;
    public static final int diagnose = 2131886412;
    public static final int did_not_answer = 2131886413;
    public static final int did_not_download = 2131886414;
    public static final int direct_call = 2131886415;
    public static final int downwaiting = 2131886416;
    /**
     * Eleven numbers, 2131886417 through 2131886427, are skipped between downwaiting and this
     * field.
     */
    public static final int dynamic_expression = 2131886428;
    public static final int ease_check_file_exist = 2131886429;
    public static final int ease_contact_add_note_developing = 2131886430;
    public static final int ease_contact_delete_item_fail = 2131886431;
    public static final int ease_contact_menu_add_note = 2131886432;
    public static final int ease_conversation_delete_item_fail = 2131886433;
    public static final int ease_conversation_menu_cancel_top = 2131886434;
    public static final int ease_conversation_menu_delete = 2131886435;
    public static final int ease_conversation_menu_make_read = 2131886436;
    public static final int ease_conversation_menu_make_top = 2131886437;
    public static final int ease_conversation_system_message = 2131886438;
    public static final int ease_delete_conversation_error = 2131886439;
    public static final int ease_friends_delete_contact_hint = 2131886440;
    public static final int ease_friends_delete_the_contact = 2131886441;
    public static final int ease_list_no_conversation_data_text = 2131886442;
    public static final int ease_list_no_data_text = 2131886443;
    public static final int ease_search_text_hint = 2131886444;
    /**
     * Four numbers, 2131886445 through 2131886448, are skipped before the em_ block begins.
     */
    public static final int em_about_hx_company_introduction = 2131886449;
    public static final int em_about_hx_product_introduction = 2131886450;
    public static final int em_about_hx_version = 2131886451;
    public static final int em_about_me_developer = 2131886452;
    public static final int em_about_me_feedback = 2131886453;
    public static final int em_about_me_hx = 2131886454;
    public static final int em_about_me_service_set = 2131886455;
    public static final int em_about_me_set = 2131886456;
    public static final int em_account_connect_conflict = 2131886457;
    public static final int em_account_logoff_notification = 2131886458;
    public static final int em_account_user_forbidden = 2131886459;
    public static final int em_account_user_remove = 2131886460;
    public static final int em_add_contact_add_a_friend = 2131886461;
    public static final int em_add_contact_item_button_text = 2131886462;
    public static final int em_add_contact_item_button_text_added = 2131886463;
    public static final int em_add_contact_not_add_myself = 2131886464;
    public static final int em_add_contact_send_successful = 2131886465;
    public static final int em_add_contact_this_user_is_already_your_friend = 2131886466;
    public static final int em_add_contact_user_already_in_contactlist = 2131886467;
    /**
     * em_add_self_error and em_add_contact_not_add_myself are separate constants, 2131886468 and
     * 2131886464, so a caller must pick the one it intends by name.
     */
    public static final int em_add_self_error = 2131886468;
    public static final int em_authority_menu_add_admin = 2131886469;
    public static final int em_authority_menu_add_black = 2131886470;
    public static final int em_authority_menu_add_contact = 2131886471;
    public static final int em_authority_menu_admin_list = 2131886472;
    public static final int em_authority_menu_black_list = 2131886473;
    public static final int em_authority_menu_member_list = 2131886474;
    public static final int em_authority_menu_mute = 2131886475;
    public static final int em_authority_menu_mute_list = 2131886476;
    public static final int em_authority_menu_remove_admin = 2131886477;
    public static final int em_authority_menu_remove_black = 2131886478;
    public static final int em_authority_menu_remove_member = 2131886479;
    public static final int em_authority_menu_transfer_owner = 2131886480;
    public static final int em_authority_menu_unmute = 2131886481;
    public static final int em_authority_remove_group = 2131886482;
    public static final int em_black_list_search_hint = 2131886483;
    public static final int em_call_video_request = 2131886484;
    public static final int em_call_voice_calling = 2131886485;
    public static final int em_call_voice_request = 2131886486;
    public static final int em_chat_delete_conversation = 2131886487;
    public static final int em_chat_delete_title = 2131886488;
    public static final int em_chat_et_hint = 2131886489;
    public static final int em_chat_group_authority_transfer = 2131886490;
    public static final int em_chat_group_black_manage = 2131886491;
    public static final int em_chat_group_delivery_ack = 2131886492;
    public static final int em_chat_group_detail_announcement = 2131886493;
    public static final int em_chat_group_detail_announcement_hint = 2131886494;
    public static final int em_chat_group_detail_clear_history = 2131886495;
    public static final int em_chat_group_detail_clear_history_warning = 2131886496;
    public static final int em_chat_group_detail_dissolve = 2131886497;
    public static final int em_chat_group_detail_group_member = 2131886498;
    public static final int em_chat_group_detail_history = 2131886499;
    public static final int em_chat_group_detail_introduction = 2131886500;
    public static final int em_chat_group_detail_introduction_hint = 2131886501;
    public static final int em_chat_group_detail_member_manage = 2131886502;
    public static final int em_chat_group_detail_member_num = 2131886503;
    public static final int em_chat_group_detail_name = 2131886504;
    public static final int em_chat_group_detail_not_disturb = 2131886505;
    public static final int em_chat_group_detail_off_push = 2131886506;
    public static final int em_chat_group_detail_refund = 2131886507;
    public static final int em_chat_group_detail_share_file = 2131886508;
    public static final int em_chat_group_detail_title = 2131886509;
    public static final int em_chat_group_detail_top = 2131886510;
    public static final int em_chat_group_invite_group_member = 2131886511;
    public static final int em_chat_group_mute_manage = 2131886512;
    public static final int em_chat_group_read_ack = 2131886513;
    public static final int em_chat_group_read_ack_hint = 2131886514;
    public static final int em_chat_group_read_ack_send = 2131886515;
    public static final int em_chat_group_save = 2131886516;
    public static final int em_chat_group_select_contact = 2131886517;
    public static final int em_chat_group_select_contact_save = 2131886518;
    public static final int em_chat_group_shared_files_upload = 2131886519;
    public static final int em_chat_pick_user_title = 2131886520;
    public static final int em_chat_room_detail_admins = 2131886521;
    public static final int em_chat_room_detail_description = 2131886522;
    public static final int em_chat_room_detail_description_hint = 2131886523;
    public static final int em_chat_room_detail_destroy = 2131886524;
    public static final int em_chat_room_detail_destroy_info = 2131886525;
    public static final int em_chat_room_detail_id = 2131886526;
    public static final int em_chat_room_detail_members = 2131886527;
    public static final int em_chat_room_detail_out = 2131886528;
    public static final int em_chat_room_detail_owner = 2131886529;
    public static final int em_chat_room_detail_room_name = 2131886530;
    public static final int em_chat_room_detail_title = 2131886531;
    public static final int em_chat_room_list_search_hint = 2131886532;
    public static final int em_chat_room_new_name_cannot_be_empty = 2131886533;
    public static final int em_chat_room_new_name_hint = 2131886534;
    public static final int em_chat_room_new_profile_hint = 2131886535;
    public static final int em_chat_room_new_save = 2131886536;
    public static final int em_chat_room_new_title = 2131886537;
    public static final int em_common_set_chat_room_set = 2131886538;
    public static final int em_common_set_group_set = 2131886539;
    public static final int em_conversation_list_search_hint = 2131886540;
    public static final int em_conversation_menu_friend = 2131886541;
    public static final int em_conversation_menu_group = 2131886542;
    public static final int em_conversation_menu_scan = 2131886543;
    public static final int em_conversation_menu_search_friend = 2131886544;
    public static final int em_conversation_menu_search_group = 2131886545;
    public static final int em_conversation_menu_video = 2131886546;
    public static final int em_conversation_system_notification = 2131886547;
    public static final int em_delete_sys_msg_error = 2131886548;
    public static final int em_developer_allow_token = 2131886549;
    public static final int em_developer_appkey_confirm = 2131886550;
    public static final int em_developer_appkey_default = 2131886551;
    public static final int em_developer_appkey_delete = 2131886552;
    public static final int em_developer_appkey_self = 2131886553;
    public static final int em_developer_appkey_self_add = 2131886554;
    public static final int em_developer_appkey_warning = 2131886555;
    public static final int em_developer_from_server = 2131886556;
    public static final int em_developer_msg_sort = 2131886557;
    public static final int em_developer_msg_sort_receive = 2131886558;
    public static final int em_developer_msg_sort_server = 2131886559;
    public static final int em_developer_service_result_unfinished = 2131886560;
    public static final int em_developer_upload_to_hx = 2131886561;
    public static final int em_developer_upload_to_hx_notice = 2131886562;
    public static final int em_developer_version = 2131886563;
    public static final int em_dialog_btn_cancel = 2131886564;
    public static final int em_dialog_btn_confirm = 2131886565;
    public static final int em_dialog_btn_confirm_warning = 2131886566;
    public static final int em_dialog_default_title = 2131886567;
    public static final int em_empty_layout_content = 2131886568;
    public static final int em_err_file_not_exist = 2131886569;
    public static final int em_err_image_android_min_version = 2131886570;
    public static final int em_error_err_unknown = 2131886571;
    public static final int em_error_group_no_members = 2131886572;
    public static final int em_error_network_error = 2131886573;
    public static final int em_error_not_login = 2131886574;
    public static final int em_error_parse_error = 2131886575;
    /**
     * em_error_user_already_exist (2131886576) and demo_error_user_already_exist (2131886364) end
     * alike but are unrelated numbers. Swapping one for the other still compiles.
     */
    public static final int em_error_user_already_exist = 2131886576;
    public static final int em_feedback_email_hint = 2131886577;
    public static final int em_feedback_email_title = 2131886578;
    public static final int em_feedback_et_hint = 2131886579;
    public static final int em_feedback_qq_hint = 2131886580;
    public static final int em_feedback_qq_title = 2131886581;
    public static final int em_feedback_question_bug = 2131886582;
    public static final int em_feedback_question_title = 2131886583;
    public static final int em_friend_black_error = 2131886584;
    public static final int em_friend_error = 2131886585;
    public static final int em_friend_list_search_hint = 2131886586;
    public static final int em_friends_av_conference = 2131886587;
    public static final int em_friends_chat_room = 2131886588;
    public static final int em_friends_chat_room_contact_title = 2131886589;
    public static final int em_friends_chat_room_create = 2131886590;
    public static final int em_friends_detail_add_black = 2131886591;
    public static final int em_friends_detail_add_contact = 2131886592;
    public static final int em_friends_detail_chat = 2131886593;
    public static final int em_friends_detail_note = 2131886594;
    public static final int em_friends_detail_title = 2131886595;
    public static final int em_friends_detail_video = 2131886596;
    public static final int em_friends_detail_voice = 2131886597;
    public static final int em_friends_group_chat = 2131886598;
    public static final int em_friends_group_contact_manage = 2131886599;
    public static final int em_friends_group_contact_participate = 2131886600;
    public static final int em_friends_group_contact_title = 2131886601;
    public static final int em_friends_group_join = 2131886602;
    public static final int em_friends_group_public = 2131886603;
    public static final int em_friends_label = 2131886604;
    public static final int em_friends_move_into_blacklist_success = 2131886605;
    public static final int em_friends_move_into_the_blacklist_new = 2131886606;
    public static final int em_friends_move_out_blacklist_success = 2131886607;
    public static final int em_friends_move_out_the_blacklist_hint = 2131886608;
    public static final int em_friends_move_out_the_blacklist_new = 2131886609;
    public static final int em_friends_new_chat = 2131886610;
    public static final int em_friends_official_account = 2131886611;
    public static final int em_group_list_search_hint = 2131886612;
    public static final int em_group_max_users = 2131886613;
    public static final int em_group_member_type_admin = 2131886614;
    public static final int em_group_member_type_member = 2131886615;
    public static final int em_group_member_type_member_num = 2131886616;
    public static final int em_group_member_type_title = 2131886617;
    public static final int em_group_members = 2131886618;
    public static final int em_group_new_if_public = 2131886619;
    public static final int em_group_new_if_public_check_hint = 2131886620;
    public static final int em_group_new_if_public_uncheck_hint = 2131886621;
    public static final int em_group_new_invite_join_group = 2131886622;
    public static final int em_group_new_member_limit = 2131886623;
    public static final int em_group_new_name = 2131886624;
    public static final int em_group_new_name_cannot_be_empty = 2131886625;
    public static final int em_group_new_name_hint = 2131886626;
    public static final int em_group_new_need_owner_approval_check_hint = 2131886627;
    public static final int em_group_new_need_owner_approval_public = 2131886628;
    public static final int em_group_new_need_owner_approval_uncheck_hint = 2131886629;
    public static final int em_group_new_open_invite = 2131886630;
    public static final int em_group_new_open_invite_check_hint = 2131886631;
    public static final int em_group_new_open_invite_uncheck_hint = 2131886632;
    public static final int em_group_new_profile = 2131886633;
    public static final int em_group_new_profile_hint = 2131886634;
    public static final int em_group_new_save = 2131886635;
    public static final int em_group_new_success = 2131886636;
    public static final int em_group_new_title = 2131886637;
    public static final int em_group_set_max_users = 2131886638;
    public static final int em_login_agreement = 2131886639;
    public static final int em_login_btn = 2131886640;
    public static final int em_login_btn_info_incomplete = 2131886641;
    public static final int em_login_failed = 2131886642;
    public static final int em_login_name_hint = 2131886643;
    public static final int em_login_out_hint = 2131886644;
    public static final int em_login_password_hint = 2131886645;
    public static final int em_login_token_hint = 2131886646;
    public static final int em_login_tv_pwd = 2131886647;
    public static final int em_login_tv_register = 2131886648;
    public static final int em_login_tv_server_set = 2131886649;
    public static final int em_login_tv_token = 2131886650;
    public static final int em_main_title_discover = 2131886651;
    public static final int em_main_title_friends = 2131886652;
    public static final int em_main_title_home = 2131886653;
    public static final int em_main_title_me = 2131886654;
    public static final int em_map_title = 2131886655;
    public static final int em_notify_agree = 2131886656;
    public static final int em_notify_delete = 2131886657;
    public static final int em_notify_refuse = 2131886658;
    public static final int em_notify_title = 2131886659;
    public static final int em_password_confirm_error = 2131886660;
    public static final int em_privacy_black = 2131886661;
    public static final int em_privacy_equipments = 2131886662;
    public static final int em_public_group_add = 2131886663;
    public static final int em_public_group_information = 2131886664;
    public static final int em_public_group_introduce = 2131886665;
    public static final int em_public_group_introduce_hint = 2131886666;
    public static final int em_public_group_request_to_join = 2131886667;
    public static final int em_public_group_verification_information = 2131886668;
    public static final int em_register_btn = 2131886669;
    public static final int em_register_failed = 2131886670;
    public static final int em_register_password_confirm_hint = 2131886671;
    public static final int em_register_privacy_agreement_url = 2131886672;
    public static final int em_register_service_agreement_url = 2131886673;
    public static final int em_register_success = 2131886674;
    public static final int em_search_add_contact = 2131886675;
    public static final int em_search_add_contact_hint = 2131886676;
    public static final int em_search_black = 2131886677;
    public static final int em_search_chat = 2131886678;
    public static final int em_search_chat_room = 2131886679;
    public static final int em_search_contact = 2131886680;
    public static final int em_search_conversation = 2131886681;
    public static final int em_search_group = 2131886682;
    public static final int em_search_group_chat = 2131886683;
    public static final int em_search_group_public = 2131886684;
    public static final int em_search_group_public_hint = 2131886685;
    public static final int em_search_text_hint = 2131886686;
    public static final int em_send_forward_msg_success = 2131886687;
    public static final int em_server_set_apns_cert_name = 2131886688;
    public static final int em_server_set_appkey = 2131886689;
    public static final int em_server_set_appkey_empty_hint = 2131886690;
    public static final int em_server_set_button_reset_text = 2131886691;
    public static final int em_server_set_button_text = 2131886692;
    public static final int em_server_set_dialog_reset = 2131886693;
    public static final int em_server_set_https_set = 2131886694;
    public static final int em_server_set_im_port_empty_hint = 2131886695;
    public static final int em_server_set_im_server_empty_hint = 2131886696;
    public static final int em_server_set_rest_server_address = 2131886697;
    public static final int em_server_set_rest_server_empty_hint = 2131886698;
    public static final int em_server_set_server_address = 2131886699;
    public static final int em_server_set_server_hint = 2131886700;
    public static final int em_server_set_server_port = 2131886701;
    public static final int em_server_set_specify_server = 2131886702;
    public static final int em_server_set_title = 2131886703;
    public static final int em_set_common_set = 2131886704;
    public static final int em_set_message_set = 2131886705;
    public static final int em_set_privacy = 2131886706;
    public static final int em_set_security = 2131886707;
    public static final int em_single_call_type = 2131886708;
    public static final int em_single_clear_history = 2131886709;
    public static final int em_single_conversation_top = 2131886710;
    public static final int em_single_search_history = 2131886711;
    public static final int em_single_set_title = 2131886712;
    public static final int em_user_detail_avatar = 2131886713;
    public static final int em_user_detail_id = 2131886714;
    public static final int em_user_detail_nickname = 2131886715;
    public static final int em_user_detail_title = 2131886716;
    public static final int emojicon_test_name = 2131886717;
    public static final int error_icon_content_description = 2131886718;
    /**
     * The number 2131886719 is skipped between error_icon_content_description and this field.
     */
    public static final int exposed_dropdown_menu_content_description = 2131886720;
    public static final int fab_transformation_scrim_behavior = 2131886721;
    public static final int fab_transformation_sheet_behavior = 2131886722;
    public static final int file = 2131886723;
    public static final int finish = 2131886724;
    public static final int first_fragment_label = 2131886725;
    public static final int forward = 2131886726;
    public static final int group_ack_read_count = 2131886727;
    public static final int group_name = 2131886728;
    public static final int group_owner = 2131886729;
    public static final int hang_up = 2131886730;
    public static final int hanging_up = 2131886731;
    public static final int has_been_hang_up = 2131886732;
    public static final int has_been_send = 2131886733;
    public static final int have_connected_with = 2131886734;
    public static final int have_downloaded = 2131886735;
    public static final int have_uploaded = 2131886736;
    /**
     * Ten numbers, 2131886737 through 2131886746, are unused between have_uploaded and this field.
     */
    public static final int hello_first_fragment = 2131886747;
    public static final int hello_second_fragment = 2131886748;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886749;
    /**
     * Thirty-four numbers, 2131886750 through 2131886783, are skipped before this field.
     */
    public static final int icon_content_description = 2131886784;
    public static final int illegal_user_name = 2131886785;
    public static final int input_new_nick_hint = 2131886786;
    public static final int invite_join_group = 2131886787;
    public static final int is_down_please_wait = 2131886788;
    public static final int item_view_role_description = 2131886789;
    public static final int library_roundedimageview_author = 2131886790;
    public static final int library_roundedimageview_authorWebsite = 2131886791;
    public static final int library_roundedimageview_isOpenSource = 2131886792;
    public static final int library_roundedimageview_libraryDescription = 2131886793;
    public static final int library_roundedimageview_libraryName = 2131886794;
    public static final int library_roundedimageview_libraryVersion = 2131886795;
    public static final int library_roundedimageview_libraryWebsite = 2131886796;
    public static final int library_roundedimageview_licenseId = 2131886797;
    public static final int library_roundedimageview_repositoryLink = 2131886798;
    public static final int list_footer_end = 2131886799;
    public static final int list_footer_loading = 2131886800;
    public static final int list_footer_network_error = 2131886801;
    public static final int listview_header_hint_normal = 2131886802;
    public static final int listview_header_hint_release = 2131886803;
    public static final int listview_header_last_time = 2131886804;
    public static final int listview_loading = 2131886805;
    public static final int loading = 2131886806;
    public static final int location_prefix = 2131886807;
    public static final int location_recv = 2131886808;
    /**
     * Nine numbers, 2131886809 through 2131886817, are skipped after location_recv.
     */
    public static final int main_friend = 2131886818;
    /**
     * Fifteen numbers, 2131886819 through 2131886833, separate main_friend from main_home.
     */
    public static final int main_home = 2131886834;
    /**
     * Ten numbers, 2131886835 through 2131886844, separate main_home from main_set.
     */
    public static final int main_set = 2131886845;
    /**
     * Two numbers, 2131886846 and 2131886847, are skipped after main_set.
     */
    public static final int material_clock_display_divider = 2131886848;
    public static final int material_clock_toggle_content_description = 2131886849;
    public static final int material_hour_selection = 2131886850;
    public static final int material_hour_suffix = 2131886851;
    public static final int material_minute_selection = 2131886852;
    public static final int material_minute_suffix = 2131886853;
    public static final int material_slider_range_end = 2131886854;
    public static final int material_slider_range_start = 2131886855;
    public static final int material_timepicker_am = 2131886856;
    public static final int material_timepicker_clock_mode_description = 2131886857;
    public static final int material_timepicker_hour = 2131886858;
    public static final int material_timepicker_minute = 2131886859;
    public static final int material_timepicker_pm = 2131886860;
    public static final int material_timepicker_select_time = 2131886861;
    public static final int material_timepicker_text_input_mode_description = 2131886862;
    /**
     * Thirty numbers, 2131886863 through 2131886892, are skipped between the material_timepicker_
     * fields and this one.
     */
    public static final int move_up_to_cancel = 2131886893;
    public static final int msg_conference_invite = 2131886894;
    public static final int msg_live_invite = 2131886895;
    public static final int msg_recall_by_self = 2131886896;
    public static final int msg_recall_by_user = 2131886897;
    public static final int mtrl_badge_numberless_content_description = 2131886898;
    public static final int mtrl_chip_close_icon_content_description = 2131886899;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886900;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886901;
    public static final int mtrl_picker_a11y_next_month = 2131886902;
    public static final int mtrl_picker_a11y_prev_month = 2131886903;
    public static final int mtrl_picker_announce_current_selection = 2131886904;
    public static final int mtrl_picker_cancel = 2131886905;
    public static final int mtrl_picker_confirm = 2131886906;
    public static final int mtrl_picker_date_header_selected = 2131886907;
    public static final int mtrl_picker_date_header_title = 2131886908;
    public static final int mtrl_picker_date_header_unselected = 2131886909;
    public static final int mtrl_picker_day_of_week_column_header = 2131886910;
    public static final int mtrl_picker_invalid_format = 2131886911;
    public static final int mtrl_picker_invalid_format_example = 2131886912;
    public static final int mtrl_picker_invalid_format_use = 2131886913;
    public static final int mtrl_picker_invalid_range = 2131886914;
    public static final int mtrl_picker_navigate_to_year_description = 2131886915;
    public static final int mtrl_picker_out_of_range = 2131886916;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886917;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886918;
    public static final int mtrl_picker_range_header_selected = 2131886919;
    public static final int mtrl_picker_range_header_title = 2131886920;
    public static final int mtrl_picker_range_header_unselected = 2131886921;
    public static final int mtrl_picker_save = 2131886922;
    public static final int mtrl_picker_text_input_date_hint = 2131886923;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886924;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886925;
    public static final int mtrl_picker_text_input_day_abbr = 2131886926;
    public static final int mtrl_picker_text_input_month_abbr = 2131886927;
    public static final int mtrl_picker_text_input_year_abbr = 2131886928;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886929;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886930;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886931;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886932;
    public static final int multi_device_contact_accept = 2131886933;
    public static final int multi_device_contact_add = 2131886934;
    public static final int multi_device_contact_allow = 2131886935;
    public static final int multi_device_contact_ban = 2131886936;
    public static final int multi_device_contact_decline = 2131886937;
    public static final int multi_device_group_add_admin = 2131886938;
    public static final int multi_device_group_add_mute = 2131886939;
    public static final int multi_device_group_allow = 2131886940;
    public static final int multi_device_group_apply = 2131886941;
    public static final int multi_device_group_apply_accept = 2131886942;
    public static final int multi_device_group_apply_decline = 2131886943;
    public static final int multi_device_group_assign_owner = 2131886944;
    public static final int multi_device_group_ban = 2131886945;
    public static final int multi_device_group_block = 2131886946;
    public static final int multi_device_group_create = 2131886947;
    public static final int multi_device_group_destroy = 2131886948;
    public static final int multi_device_group_invite = 2131886949;
    public static final int multi_device_group_invite_accept = 2131886950;
    public static final int multi_device_group_invite_decline = 2131886951;
    public static final int multi_device_group_join = 2131886952;
    public static final int multi_device_group_kick = 2131886953;
    public static final int multi_device_group_leave = 2131886954;
    public static final int multi_device_group_remove_admin = 2131886955;
    public static final int multi_device_group_remove_mute = 2131886956;
    public static final int multi_device_group_unblock = 2131886957;
    public static final int multi_device_logged_in_device_kick_item = 2131886958;
    public static final int mute = 2131886959;
    public static final int nav_app_bar_navigate_up_description = 2131886960;
    public static final int nav_app_bar_open_drawer_description = 2131886961;
    public static final int network_unavailable = 2131886962;
    public static final int network_unstable = 2131886963;
    public static final int new_message_notify = 2131886964;
    public static final int newnotify = 2131886965;
    public static final int next = 2131886966;
    public static final int nickname_description = 2131886967;
    public static final int no_call_data = 2131886968;
    public static final int no_more_messages = 2131886969;
    public static final int nomore_loading = 2131886970;
    public static final int not_connect_to_server = 2131886971;
    public static final int not_download = 2131886972;
    /**
     * The number 2131886973 is skipped between not_download and this field.
     */
    public static final int offline_call_push = 2131886974;
    public static final int offline_default_time_range = 2131886975;
    public static final int offline_push_no_disturb = 2131886976;
    public static final int offline_time_rang_error = 2131886977;
    public static final int ok = 2131886978;
    public static final int password = 2131886979;
    public static final int password_toggle_content_description = 2131886980;
    public static final int path_password_eye = 2131886981;
    public static final int path_password_eye_mask_strike_through = 2131886982;
    public static final int path_password_eye_mask_visible = 2131886983;
    public static final int path_password_strike_through = 2131886984;
    public static final int picture = 2131886985;
    /**
     * Fifty-one numbers, 2131886986 through 2131887036, are unused between picture and this field.
     */
    public static final int please_check = 2131887037;
    public static final int previous = 2131887038;
    public static final int prompt = 2131887039;
    /**
     * Two numbers, 2131887040 and 2131887041, are skipped after prompt.
     */
    public static final int push_incoming_call = 2131887042;
    public static final int push_message_show_detail = 2131887043;
    public static final int push_message_style_simple = 2131887044;
    public static final int push_message_style_summary = 2131887045;
    public static final int push_message_style_title = 2131887046;
    public static final int push_nick = 2131887047;
    public static final int push_no_disturb = 2131887048;
    public static final int push_no_disturb_off = 2131887049;
    public static final int push_no_disturb_on = 2131887050;
    public static final int push_only_on = 2131887051;
    public static final int push_save_failed = 2131887052;
    public static final int push_saving_settings = 2131887053;
    public static final int push_settings = 2131887054;
    public static final int push_use_fcm = 2131887055;
    public static final int quiting_the_chat_room = 2131887056;
    public static final int recall = 2131887057;
    public static final int recoding_fail = 2131887058;
    public static final int recording_video = 2131887059;
    public static final int refresh_done = 2131887060;
    public static final int refreshing = 2131887061;
    public static final int refuse_join_group = 2131887062;
    public static final int relay_call = 2131887063;
    public static final int release_to_cancel = 2131887064;
    public static final int request = 2131887065;
    public static final int required = 2131887066;
    public static final int resend = 2131887067;
    public static final int save = 2131887068;
    public static final int sd_card_does_not_exist = 2131887069;
    public static final int search = 2131887070;
    public static final int search_menu_title = 2131887071;
    public static final int search_new = 2131887072;
    public static final int second_fragment_label = 2131887073;
    public static final int send_fail = 2131887074;
    public static final int send_failure_please = 2131887075;
    public static final int send_the_request_is = 2131887076;
    public static final int set_autodownload_thumbnail = 2131887077;
    public static final int set_transfer_file_by_userself = 2131887078;
    public static final int shake = 2131887079;
    public static final int share_screen_ongoing = 2131887080;
    /**
     * This gap covers 185 numbers, 2131887081 through 2131887265, between share_screen_ongoing and
     * this field.
     */
    public static final int status_bar_notification_info_overflow = 2131887266;
    /**
     * The largest gap in the list follows: 479 numbers, 2131887267 through 2131887745, lie between
     * this field's neighbour and submit.
     */
    public static final int submit = 2131887746;
    public static final int switch_camera = 2131887747;
    /**
     * The number 2131887748 is skipped between switch_camera and this field.
     */
    public static final int text_ack_msg = 2131887749;
    public static final int text_day_ago = 2131887750;
    public static final int text_delivered_msg = 2131887751;
    public static final int text_hour_ago = 2131887752;
    public static final int text_just = 2131887753;
    public static final int text_minute_ago = 2131887754;
    public static final int text_month_ago = 2131887755;
    public static final int text_seconds_ago = 2131887756;
    public static final int text_year_ago = 2131887757;
    public static final int the_current_chat_room_destroyed = 2131887758;
    public static final int tips_desk_share = 2131887759;
    public static final int tips_invite_to_join = 2131887760;
    public static final int tips_select_contacts_first = 2131887761;
    public static final int title_ack_read_list = 2131887762;
    public static final int title_activity_ease_multiple_video = 2131887763;
    public static final int title_group_notification = 2131887764;
    public static final int title_live = 2131887765;
    public static final int title_msg_typing = 2131887766;
    /**
     * Six numbers, 2131887767 through 2131887772, are skipped after title_msg_typing.
     */
    public static final int unable_to_get_loaction = 2131887773;
    /**
     * Sixty-five numbers, 2131887774 through 2131887838, are skipped before this field. Across the
     * whole list, 1770 numbers run from 2131886080 to 2131887849, of which 788 are held by fields
     * and 982 fall in gaps.
     */
    public static final int video = 2131887839;
    public static final int video_call = 2131887840;
    public static final int voice = 2131887841;
    public static final int voice_and_video_conference = 2131887842;
    public static final int voice_call = 2131887843;
    public static final int voice_prefix = 2131887844;
    public static final int wait_calling = 2131887845;
    public static final int wait_recive = 2131887846;
    public static final int were_mentioned = 2131887847;
    public static final int were_not_send_msg = 2131887848;
    /**
     * This last and largest value, 2131887849, sits 15595798 below Integer.MAX_VALUE (2147483647).
     * The sum of any two of these constants overflows int, so they are meant to be compared, not
     * combined arithmetically.
     */
    public static final int yangshengqi = 2131887849;

    /**
     * Declaring this constructor private stops the compiler from adding a public default one,
     * which is what makes the class impossible to instantiate from outside.
     */
    private R$string() {
    }
}
