/*
 * Banner advert record holding the display text, image, sort order, link URL and WeChat fields.
 */
package com.caldenex.child.entity

data class BannerEntity(val advertContent: String
                        , val advertId: String
                        , val advertImg: String
                        , val advertSort: Int
                        , val advertTitle: String
                        , val advertUrl: String
                        , val toWechat: String
                        , val wechatId: String
                        , val advertJumpType: String = ""
                        , val advertJumpId: String = "")
