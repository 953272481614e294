/*
 * Chooses one of two fixed sets of endpoint strings and writes them into the static fields of
 * AppUrls, so the rest of the program reads its page and API addresses from those fields. A single
 * static call, applyEnvironment, does all the work: true selects the test set and false the
 * production set. Both branches assign the same fields in the same order, so the state left behind
 * depends only on the argument of the most recent call. The values mix full URLs, host-less paths
 * and String.format templates whose %s and %d slots are filled in later.
 */
package com.netease.cc.constants;

/**
 * Package-private and final, so only code in this package can call it and it cannot be subclassed;
 * it holds no fields of its own and acts only on the static fields of AppUrls.
 */
final class EnvironmentUrls {

    /**
     * The constructor does nothing, and applyEnvironment is static, so no instance is needed to
     * switch environments.
     */
    public EnvironmentUrls() {}

    /** Points the shared URL settings at either the test servers or the production servers. */
    public static final void applyEnvironment(boolean isTestEnv) {
        // The flag selects a whole branch, with no per-field mixing, so after a call every field
        // assigned here holds a value from one environment only. A later call with the other flag
        // overwrites each of them again. Any fields AppUrls may have beyond these keep their
        // current values.
        if (isTestEnv) {
            // Relative path with no scheme or host, holding three %s slots filled in the order
            // ccid, rid, cid. For example, String.format with "7", "8", "9" gives
            // /beta/pc/daily/liveShare/index.html?ccid=7&rid=8&cid=9. String.format does no URL
            // encoding, so an argument containing & or a space is inserted raw and can split the
            // query.
            AppUrls.liveSharePath = "/beta/pc/daily/liveShare/index.html?ccid=%s&rid=%s&cid=%s";
            AppUrls.bunPrivilegeDetailPath = "/beta/m/daily/bun_privilege_detail/index.html";
            // Ends with a slash, so appending a file name directly yields a child path under this
            // base. The production value keeps the trailing slash, so the same appending code
            // works in both branches.
            AppUrls.nsepPortraitBaseUrl = "http://203.0.113.10/nsep/";
            AppUrls.userPrivacyAgreementPath = "/beta/m/daily/user_privacy_agreement/index.html";
            // Relative path with two %s slots, room_id first and subcid second; multi=1 is fixed
            // ahead of them. Formatting with "100" and "2" gives
            // /beta/m/daily/plugin/index.html?multi=1&room_id=100&subcid=2.
            AppUrls.pluginPagePath = "/beta/m/daily/plugin/index.html?multi=1&room_id=%s&subcid=%s";
            // Same room_id and subcid slot order as pluginPagePath, but this value is a full URL
            // with its own scheme and host, so it needs no base prepended.
            AppUrls.adPositionUrl = "https://dev.app.example/act/m/2020/ad_position_new/index.html?room_id=%s&subcid=%s";
            AppUrls.rideStoreUrl = "http://fe.dev.app.example/act/m/2018/ride_store/index.html?uid=%s";
            AppUrls.treasuresSquareUrl = "https://dev.app.example/act/m/2019/treasures_square/index.html";
            // Unlike most test paths, this one sits under /act/ rather than /beta/, and it is the
            // same string as the production value.
            AppUrls.audioUserAgreementPath = "/act/m/daily/audio_user_agreement/index.html";
            AppUrls.matoServicePath = "/beta/pc/2018/mato_service/index.html";
            AppUrls.audioPrivacyUrl = "https://dev.app.example/act/m/daily/audio_user_agreement/privacy.html";
            AppUrls.policyLicenseSdkUrl = "https://dev.app.example/act/m/daily/policy-license-sdk/index.html?ccvoice=1";
            AppUrls.minorsProtectionUrl = "https://dev.app.example/act/m/daily/audio_user_agreement/minors_protection.html";
            // The test value lives under /web/htdocs while the production value is under
            // /act/m/daily, so the two environments differ in more than host or prefix.
            AppUrls.anchorAgreementPath = "/web/htdocs/user_agreement/anchor.html";
            AppUrls.mobileLogQueryUrl = "http://mobilelog.dev.app.example/query";
            // One %s slot for micuid, followed by the fixed hiddenNavigationBar=1. The formatted
            // value therefore lands in the middle of the query rather than at its end.
            AppUrls.nobleRightPath = "/beta/pc/daily/noble-right/mobile.html?micuid=%s&hiddenNavigationBar=1";
            AppUrls.walletProtocolPath = "/web/htdocs/activity/2017/wallet_help_m/protocol.html";
            AppUrls.audioWalletHelpUrl = "https://dev.app.example/act/m/daily/audio_wallet_help_m/index.html";
            // One %s slot for g_id. The production value drops index.html and puts the query right
            // after the trailing slash.
            AppUrls.gameAssistantPath = "/beta/m/daily/game_assistant/index.html?g_id=%s";
            AppUrls.solneNiaCoverSettingUrl = "https://dev.app.example/act/m/2020/audio_hall_cover_setting/index.html?hiddenNavigationBar=1";
            AppUrls.voiceRoomListUrl = "https://dev.app.example/act/m/daily/voice_room_list/index.html?hiddenNavigationBar=1";
            AppUrls.commonPrizeRecordPath = "/beta/m/daily/common_prize_record2/index.html";
            // Everything after # is a URL fragment, so the /?gm=1 part is not sent to the server
            // in the request. Only script running in the loaded page can read it. The same holds
            // for the two feedback paths below, including category=pay.
            AppUrls.feedbackProblemsPath = "/beta/m/daily/feedback_problems/#/?gm=1";
            AppUrls.feedbackRecordPath = "/beta/m/daily/feedback_problems/#/feedbackRec?gm=1";
            AppUrls.feedbackPayCategoryPath = "/beta/m/daily/feedback_problems/#/classifyDetail?category=pay&gm=1";
            AppUrls.anchorRankUrl = "http://fe.dev.app.example/beta/m/daily/anchor_rank/";
            // One %s slot, anchor_uid, placed directly after a trailing-slash directory with no
            // file name.
            AppUrls.annualCertificationPath = "/beta/m/daily/annual_certifi/?anchor_uid=%s";
            // These protector endpoints share one host and differ only in their final path
            // segment. Both branches keep that pattern, with the host changed.
            AppUrls.protectorWeekBillboardUrl = "http://paymentquery.dev.app.example/protector/week_billboard";
            AppUrls.audioProtectorBillboardAnchorUrl = "https://appapi.dev.app.example/v1/audioprotbillboard/anchor";
            AppUrls.audioProtectorBillboardProtectorUrl = "https://appapi.dev.app.example/v1/audioprotbillboard/protector";
            AppUrls.protectorWeekStarUrl = "http://paymentquery.dev.app.example/protector/week_star";
            AppUrls.protectorAnchorListUrl = "http://paymentquery.dev.app.example/protector/anchor_list";
            AppUrls.myProtectAnchorUrl = "http://paymentquery.dev.app.example/protector/my_protect_anchor";
            AppUrls.protectorListUrl = "http://paymentquery.dev.app.example/protector/protector_list";
            AppUrls.bangFlagUrl = "http://appapi.dev.app.example/v1/actgamebangbase/get_bang_flag";
            AppUrls.gameRolePath = "/beta/m/daily/cc_game_role/index.html";
            AppUrls.userLevelPath = "/beta/m/daily/user_level/index.html";
            AppUrls.wealthLevelPath = "/beta/m/daily/wealthlevel/fortune.html";
            AppUrls.protocolErrorReportUrl = "http://mmonitor.dev.app.example/error/protocol/report";
            // Full URL with one %s slot for user_uid. For example, formatting with "42" yields the
            // page with ?user_uid=42.
            AppUrls.nameplatePageUrl = "https://fe.dev.app.example/beta/m/daily/nameplate_page/index.html?user_uid=%s";
            AppUrls.streamerSettingUrl = "http://dev.app.example/act/m/daily/streamer_setting/tab.html";
            AppUrls.titleDescriptionUrl = "https://dev.app.example/act/m/daily/title_description/index.html";
            AppUrls.fansBadgeUrl = "https://dev.app.example/act/pc/daily/fans_badge/main.html";
            AppUrls.companionNavigationListUrl = "http://api.dev.app.example/v1/mcompanion/navigationlist";
            AppUrls.skillCertifyExistsUrl = "http://api.dev.app.example/v1/peiwanskill/certify/exists";
            AppUrls.skillCertificationUrl = "https://dev.app.example/act/m/daily/skill_certification/index.html";
            AppUrls.skillApplyInfoUrl = "http://api.dev.app.example/v1/peiwanskill/query_apply_info";
            AppUrls.skillCertifyApplyUrl = "http://api.dev.app.example/v1/peiwanskill/skill_certify_apply";
            AppUrls.queryAcceptOrderUrl = "http://api.dev.app.example/v1/peiwanskill/query_accept_order";
            AppUrls.updateAcceptOrderUrl = "http://api.dev.app.example/v1/peiwanskill/update_accept_order";
            AppUrls.scoreEntryInfosUrl = "http://api.dev.app.example/v1/mscoreentry/infos";
            AppUrls.audioDailyUserLevelUrl = "https://dev.app.example/act/m/daily/audio_daily_user_level/index.html";

            // The query string hiddenNavigationBar=1 is fixed in the URL itself, so callers must
            // not add another ? when appending parameters.
            AppUrls.integralMallUrl = "http://dev.app.example/act/m/daily/new_integral_mall/index.html?hiddenNavigationBar=1";
            AppUrls.signInSevenDaysUrl = "https://dev.app.example/act/m/daily/sign_in_seven_days/index.html";
            AppUrls.voiceRoomOrderCenterUrl = "https://dev.app.example/act/m/daily/voice_room_order/order_center.html";
            AppUrls.gangsPageUrl = "https://dev.app.example/act/m/daily/gangs_page/index.html";

            AppUrls.realNameRegistInfoUrl = "http://api.dev.app.example/v1/userrealname/get_registinfo";
            AppUrls.voiceRoomInfoUrl = "https://dev.app.example/act/m/daily/voice_room_info/index.html";
            AppUrls.roomNeedGuideUrl = "http://api.dev.app.example/v1/mgameassist/room/need_guide";
            AppUrls.bigDataUserTypeUrl = "http://api.dev.app.example/v1/bigdatacenter/user_type";
            // Ends with a slash and has no file name, so a caller that appends a segment gets a
            // path under this directory.
            AppUrls.audioAppSwitchTagUrl = "https://dev.app.example/act/m/daily/audio_app_switch_tag/";
            // The fragment carries its own route and query (#/home?fitKeyboard=true), which only
            // the page script can read. The production value is built from two literals with the
            // same result shape.
            AppUrls.audioAppRoomInfoUrl = "https://dev.app.example/act/m/daily/audio_app_room_info/index.html#/home?fitKeyboard=true";
            AppUrls.bindRoleUrl = "http://api.dev.app.example/v1/gamerole/get_bind_role";
            AppUrls.solneNiaCatalogsUrl = "http://api.dev.app.example/v1/gameaudiohallquery/catalogs";
            AppUrls.solneNiaSeekingUrl = "http://api.dev.app.example/v1/gameaudiohallquery/seeking";

            AppUrls.userCertificationPayUrl = "https://dev.app.example/act/m/2021/user_certification_pay/popup.html";
            AppUrls.audioUserAuthenticationUrl = "https://dev.app.example/act/m/daily/audio_user_authentication/index.html";

            // Ends with a directory slash and uses http, while most neighbouring page URLs use
            // https. Production keeps the same scheme for this entry.
            AppUrls.audioAppCreateRoomUrl = "http://dev.app.example/act/m/daily/audio_app_create_room/";
            // The lookfor and lookfored tutorial URLs point at the same file and differ only in
            // their page query value; the select, user and owner variants below share a second
            // file in the same way.
            AppUrls.tutorialLookforUrl = "https://dev.app.example/act/m/daily/voice_room_tutorial_dialog/lookfor.html?page=lookfor_v2&fromRoom=1";
            AppUrls.tutorialLookforedUrl = "https://dev.app.example/act/m/daily/voice_room_tutorial_dialog/lookfor.html?page=lookfored";
            AppUrls.gameRoleUrl = "https://dev.app.example/act/m/daily/cc_game_role/index.html";
            AppUrls.tutorialSelectUrl = "https://dev.app.example/act/m/daily/voice_room_tutorial_dialog/index.html?page=select";
            AppUrls.tutorialUserUrl = "https://dev.app.example/act/m/daily/voice_room_tutorial_dialog/index.html?page=user";
            AppUrls.tutorialOwnerUrl = "https://dev.app.example/act/m/daily/voice_room_tutorial_dialog/index.html?page=owner";
            // Two slots in a fixed order: %d for gametype, then %s for catalog. With
            // String.format, %d needs an integral argument such as Integer or Long, and anything
            // else throws IllegalFormatConversionException. For example, 3 and "abc" give
            // ...?gametype=3&catalog=abc.
            AppUrls.voiceMatchingUrl = "https://dev.app.example/act/m/2020/voice_matching/index.html?gametype=%d&catalog=%s";
            AppUrls.cpAudioRankUrl = "https://dev.app.example/act/m/2021/cp_audio_rank/index.html";
            // Same page as cpAudioRankUrl with page=help added. A caller that appends a query to
            // cpAudioRankUrl must use ?, while one appending to this URL must use &.
            AppUrls.cpAudioRankHelpUrl = "https://dev.app.example/act/m/2021/cp_audio_rank/index.html?page=help";
            // One %s slot for uid at the very end of the URL, so the formatted value becomes the
            // last query parameter.
            AppUrls.sendVipUrl = "https://dev.app.example/act/m/2021/audio_vip_system/send_vip.html?uid=%s";
            AppUrls.roomFollowUrl = "http://api.dev.app.example/v1/mgamemine/room_follow";
            AppUrls.solneNiaLockRoleUrl = "http://api.dev.app.example/v1/gamerole/solnenia_lock_role";
            AppUrls.zalrebexAnchorListUrl = "http://api.dev.app.example/v1/peiwanskill/anchorlist";

            AppUrls.zalrebexHallsUrl = "http://api.dev.app.example/v1/maudiohomepage/get_zalrebex_halls";
            AppUrls.audioHomeActInfoUrl = "http://api.dev.app.example/v1/maudiohomepage/act_info";

            AppUrls.batchBindRolesUrl = "http://api.dev.app.example/v1/gamerole/batch_get_bind_roles";
            AppUrls.audioCardQueryUrl = "http://api.dev.app.example/v1/gamerole/cc_audio_card_query";
            AppUrls.gameConfigUrl = "http://api.dev.app.example/v1/gamerole/game_config";
            AppUrls.audioAppFeedbackUrl = "https://dev.app.example/act/m/daily/audio_app_feedback/index.html";
            AppUrls.audioAppSetPermissionUrl = "https://dev.app.example/act/m/daily/audio_app_set_permission/index.html";
            AppUrls.solneNiaUserScoreUrl = "http://api.dev.app.example/v1/gameaudiohallquery/user_score";
            AppUrls.sugarWaterfallUrl = "https://dev.app.example/act/m/daily/xiangqin/sugar_waterfall.html";

            AppUrls.audioFavorRankUrl = "http://dev.app.example/act/m/daily/audio_favor_rank/index.html";

            AppUrls.pageFlySettingUrl = "https://appapi.dev.app.example/v1/mixpagefly/user_page_fly_setting";

            // Ends with a slash, so text appended directly becomes a new path segment under
            // report/.
            AppUrls.searchSuggestReportUrl = "http://api.dev.app.example/v1/searchsuggest/report/";

            AppUrls.voiceIdentifyWordsUrl = "http://api.dev.app.example/v1/mvoiceidentify/words";
            AppUrls.voiceIdentifyRecordUrl = "http://api.dev.app.example/v1/mvoiceidentify/get_record";
            AppUrls.voiceIdentifyUpdateUrl = "http://api.dev.app.example/v1/mvoiceidentify/update";
            // Both branches put this value on the api host. Every assignment in this branch points
            // at the test hosts or uses a host-less path.
            AppUrls.audioDanmuGuideUrl = "http://api.dev.app.example/v1/mchathotwords/audio_danmu_guide";

            AppUrls.cancelAccountUrl = "https://dev.app.example/act/m/daily/cancel_account/index.html";

            AppUrls.audioUserPrivacyUrl = "https://dev.app.example/act/m/daily/audio_user_agreement/privacy.html";
            AppUrls.realNameQueryUrl = "http://api.dev.app.example/v1/realname/query";

            AppUrls.auditListUrl = " http://api.dev.app.example/v1/mappversion/audit_list";
            // Last assignment of the test branch. A field added to one branch needs a matching
            // line in the other, or it will keep its previous value when that branch runs.
            AppUrls.invitationCodeUrl = "https://dev.app.example/act/m/daily/invitation_code/index.html";


        } else {
            // The production value drops index.html and puts the query straight after the
            // directory slash. The three slots keep the order ccid, rid, cid, so callers pass the
            // same arguments in either environment.
            AppUrls.liveSharePath = "/act/pc/daily/liveShare/?ccid=%s&rid=%s&cid=%s";
            AppUrls.bunPrivilegeDetailPath = "/act/m/daily/bun_privilege_detail/index.html";
            // Keeps the trailing slash of the test value, so code that appends a file name gets a
            // well-formed path in both environments.
            AppUrls.nsepPortraitBaseUrl = "http://res.portal.example/webcc/portrait/nsep/";
            AppUrls.userPrivacyAgreementPath = "/act/m/daily/user_privacy_agreement/index.html";
            // Same room_id then subcid slot order as the test value, so one String.format call
            // works for both branches.
            AppUrls.pluginPagePath = "/act/m/daily/plugin/?multi=1&room_id=%s&subcid=%s";
            AppUrls.adPositionUrl = "https://app.example/act/m/2020/ad_position_new/index.html?room_id=%s&subcid=%s";
            AppUrls.rideStoreUrl = "http://app.example/act/m/2018/ride_store/index.html?uid=%s";
            AppUrls.treasuresSquareUrl = "https://app.example/act/m/2019/treasures_square/index.html";
            AppUrls.audioUserAgreementPath = "/act/m/daily/audio_user_agreement/index.html";
            AppUrls.matoServicePath = "/act/pc/2018/mato_service/index.html";
            AppUrls.audioPrivacyUrl = "https://app.example/act/m/daily/audio_user_agreement/privacy.html";
            AppUrls.policyLicenseSdkUrl = "https://app.example/act/m/daily/policy-license-sdk/index.html?ccvoice=1";
            AppUrls.minorsProtectionUrl = "https://app.example/act/m/daily/audio_user_agreement/minors_protection.html";
            AppUrls.anchorAgreementPath = "/act/m/daily/user_agreement/anchor.html";
            // Uses https here while the test value uses http. Callers get whatever scheme the
            // active branch set and should not assume one.
            AppUrls.mobileLogQueryUrl = "https://mobilelog.portal.example/query";
            AppUrls.nobleRightPath = "/act/pc/daily/noble-right/mobile.html?micuid=%s&hiddenNavigationBar=1";
            AppUrls.walletProtocolPath = "/act/m/2017/wallet_help/protocol.html";
            AppUrls.audioWalletHelpUrl = "https://app.example/act/m/daily/audio_wallet_help_m/index.html";
            // One %s slot for g_id, as in the test branch, here directly after the directory
            // slash.
            AppUrls.gameAssistantPath = "/act/m/daily/game_assistant/?g_id=%s";
            AppUrls.solneNiaCoverSettingUrl = "https://app.example/act/m/2020/audio_hall_cover_setting/index.html?hiddenNavigationBar=1";
            AppUrls.voiceRoomListUrl = "https://app.example/act/m/daily/voice_room_list/index.html?hiddenNavigationBar=1";
            AppUrls.commonPrizeRecordPath = "/act/m/daily/common_prize_record2/index.html";
            // Unlike the test value, this one names index.html before the # fragment. The record
            // and pay paths below do not, so these three strings do not share one exact prefix.
            AppUrls.feedbackProblemsPath = "/act/m/daily/feedback_problems/index.html#/?gm=1";
            AppUrls.feedbackRecordPath = "/act/m/daily/feedback_problems/#/feedbackRec?gm=1";
            AppUrls.feedbackPayCategoryPath = "/act/m/daily/feedback_problems/#/classifyDetail?category=pay&gm=1";
            // Ends with a directory slash and uses https, while the test value uses http on a
            // different host layout.
            AppUrls.anchorRankUrl = "https://app.example/act/m/daily/anchor_rank/";
            AppUrls.annualCertificationPath = "/act/m/daily/annual_certifi/?anchor_uid=%s";
            AppUrls.protectorWeekBillboardUrl = "http://paymentquery.app.example/protector/week_billboard";
            AppUrls.audioProtectorBillboardAnchorUrl = "https://appapi.app.example/v1/audioprotbillboard/anchor";
            AppUrls.audioProtectorBillboardProtectorUrl = "https://appapi.app.example/v1/audioprotbillboard/protector";
            AppUrls.protectorWeekStarUrl = "http://paymentquery.app.example/protector/week_star";
            AppUrls.protectorAnchorListUrl = "http://paymentquery.app.example/protector/anchor_list";
            AppUrls.myProtectAnchorUrl = "http://paymentquery.app.example/protector/my_protect_anchor";
            AppUrls.protectorListUrl = "http://paymentquery.app.example/protector/protector_list";
            AppUrls.bangFlagUrl = " http://appapi.app.example/v1/actgamebangbase/get_bang_flag";
            AppUrls.gameRolePath = "/act/m/daily/cc_game_role/index.html";
            AppUrls.userLevelPath = "/act/m/daily/user_level/index.html";
            AppUrls.wealthLevelPath = "/act/m/daily/wealthlevel/fortune.html";
            AppUrls.protocolErrorReportUrl = "http://mmonitor.app.example/error/protocol/report";
            AppUrls.nameplatePageUrl = "https://app.example/act/m/daily/nameplate_page/index.html?user_uid=%s";
            // Production uses https for this page, while the test value uses http.
            AppUrls.streamerSettingUrl = "https://app.example/act/m/daily/streamer_setting/tab.html";
            AppUrls.titleDescriptionUrl = "https://app.example/act/m/daily/title_description/index.html";
            AppUrls.fansBadgeUrl = "https://app.example/act/pc/daily/fans_badge/main.html";
            AppUrls.companionNavigationListUrl = "http://api.app.example/v1/mcompanion/navigationlist";
            AppUrls.skillCertifyExistsUrl = "http://api.app.example/v1/peiwanskill/certify/exists";
            AppUrls.skillCertificationUrl = "https://app.example/act/m/daily/skill_certification/index.html";
            AppUrls.skillApplyInfoUrl = "http://api.app.example/v1/peiwanskill/query_apply_info";
            AppUrls.skillCertifyApplyUrl = "http://api.app.example/v1/peiwanskill/skill_certify_apply";
            AppUrls.queryAcceptOrderUrl = "http://api.app.example/v1/peiwanskill/query_accept_order";
            AppUrls.updateAcceptOrderUrl = "http://api.app.example/v1/peiwanskill/update_accept_order";
            AppUrls.scoreEntryInfosUrl = "http://api.app.example/v1/mscoreentry/infos";
            AppUrls.audioDailyUserLevelUrl = "https://app.example/act/m/daily/audio_daily_user_level/index.html";

            // As in the test branch, the fixed hiddenNavigationBar=1 already opens the query
            // string.
            AppUrls.integralMallUrl = "http://app.example/act/m/daily/new_integral_mall/index.html?hiddenNavigationBar=1";

            AppUrls.signInSevenDaysUrl = "https://app.example/act/m/daily/sign_in_seven_days/index.html";
            AppUrls.voiceRoomOrderCenterUrl = "https://app.example/act/m/daily/voice_room_order/order_center.html";
            AppUrls.gangsPageUrl = "https://app.example/act/m/daily/gangs_page/index.html";

            AppUrls.realNameRegistInfoUrl = "http://api.app.example/v1/userrealname/get_registinfo";
            AppUrls.voiceRoomInfoUrl = "https://app.example/act/m/daily/voice_room_info/index.html";
            AppUrls.roomNeedGuideUrl = "http://api.app.example/v1/mgameassist/room/need_guide";
            AppUrls.bigDataUserTypeUrl = "http://api.app.example/v1/bigdatacenter/user_type";
            AppUrls.audioAppSwitchTagUrl = "https://app.example/act/m/daily/audio_app_switch_tag/";
            // Two string literals joined with + form a compile-time constant. The field therefore
            // receives a single string ending in #/home?fitKeyboard=true, the same shape as the
            // test value; the split only shortens the source line.
            AppUrls.audioAppRoomInfoUrl = "https://app.example/act/m/daily/audio_app_room_info/index.html" +
                    "#/home?fitKeyboard=true";
            AppUrls.bindRoleUrl = "http://api.app.example/v1/gamerole/get_bind_role";
            AppUrls.solneNiaCatalogsUrl = "http://api.app.example/v1/gameaudiohallquery/catalogs";
            AppUrls.solneNiaSeekingUrl = "http://api.app.example/v1/gameaudiohallquery/seeking";
            AppUrls.userCertificationPayUrl = "https://app.example/act/m/2021/user_certification_pay/popup.html";
            AppUrls.audioUserAuthenticationUrl = "https://app.example/act/m/daily/audio_user_authentication/index.html";

            // Same trailing-slash directory form and http scheme as the test value.
            AppUrls.audioAppCreateRoomUrl = "http://app.example/act/m/daily/audio_app_create_room/";

            AppUrls.tutorialLookforUrl = "https://app.example/act/m/daily/voice_room_tutorial_dialog/lookfor.html?page=lookfor_v2&fromRoom=1";

            AppUrls.tutorialLookforedUrl = "https://app.example/act/m/daily/voice_room_tutorial_dialog/lookfor.html?page=lookfored";
            AppUrls.gameRoleUrl = "https://app.example/act/m/daily/cc_game_role/index.html";
            AppUrls.tutorialSelectUrl = "https://app.example/act/m/daily/voice_room_tutorial_dialog/index.html?page=select";
            AppUrls.tutorialUserUrl = "https://app.example/act/m/daily/voice_room_tutorial_dialog/index.html?page=user";
            AppUrls.tutorialOwnerUrl = "https://app.example/act/m/daily/voice_room_tutorial_dialog/index.html?page=owner";

            // Same %d then %s order as the test value. An argument list that works in one
            // environment also formats in the other.
            AppUrls.voiceMatchingUrl = "https://app.example/act/m/2020/voice_matching/index.html?gametype=%d&catalog=%s";

            AppUrls.cpAudioRankUrl = "https://app.example/act/m/2021/cp_audio_rank/index.html";

            AppUrls.cpAudioRankHelpUrl = "https://app.example/act/m/2021/cp_audio_rank/index.html?page=help";

            // One %s slot for uid at the end of the URL, matching the test value.
            AppUrls.sendVipUrl = "https://app.example/act/m/2021/audio_vip_system/send_vip.html?uid=%s";
            AppUrls.roomFollowUrl = "http://api.app.example/v1/mgamemine/room_follow";
            AppUrls.solneNiaLockRoleUrl = "http://api.app.example/v1/gamerole/solnenia_lock_role";
            AppUrls.zalrebexAnchorListUrl = "http://api.app.example/v1/peiwanskill/anchorlist";

            AppUrls.zalrebexHallsUrl = "http://api.app.example/v1/maudiohomepage/get_zalrebex_halls";
            AppUrls.audioHomeActInfoUrl = "http://api.app.example/v1/maudiohomepage/act_info";

            AppUrls.batchBindRolesUrl = "http://api.app.example/v1/gamerole/batch_get_bind_roles";
            AppUrls.audioCardQueryUrl = "http://api.app.example/v1/gamerole/cc_audio_card_query";
            AppUrls.gameConfigUrl = "http://api.app.example/v1/gamerole/game_config";
            AppUrls.audioAppFeedbackUrl = "https://app.example/act/m/daily/audio_app_feedback/index.html";
            AppUrls.audioAppSetPermissionUrl = "https://app.example/act/m/daily/audio_app_set_permission/index.html";
            AppUrls.solneNiaUserScoreUrl = "http://api.app.example/v1/gameaudiohallquery/user_score";
            AppUrls.sugarWaterfallUrl = "https://app.example/act/m/daily/xiangqin/sugar_waterfall.html";
            AppUrls.audioFavorRankUrl = "http://app.example/act/m/daily/audio_favor_rank/index.html";
            AppUrls.pageFlySettingUrl = "https://appapi.app.example/v1/mixpagefly/user_page_fly_setting";

            // Ends with a slash like the test value, so appended segments nest under report/ in
            // both environments.
            AppUrls.searchSuggestReportUrl = "http://api.app.example/v1/searchsuggest/report/";

            AppUrls.voiceIdentifyWordsUrl = "http://api.app.example/v1/mvoiceidentify/words";
            AppUrls.voiceIdentifyRecordUrl = "http://api.app.example/v1/mvoiceidentify/get_record";
            AppUrls.voiceIdentifyUpdateUrl = "http://api.app.example/v1/mvoiceidentify/update";
            AppUrls.audioDanmuGuideUrl = " http://api.app.example/v1/mchathotwords/audio_danmu_guide";

            AppUrls.cancelAccountUrl = "https://app.example/act/m/daily/cancel_account/index.html";

            AppUrls.audioUserPrivacyUrl = "https://app.example/act/m/daily/audio_user_agreement/privacy.html";
            AppUrls.realNameQueryUrl = "http://api.app.example/v1/realname/query";

            AppUrls.auditListUrl = " http://api.app.example/v1/mappversion/audit_list";
            // Last assignment of the production branch, mirroring the end of the test branch so
            // both leave the same set of fields assigned.
            AppUrls.invitationCodeUrl = "https://app.example/act/m/daily/invitation_code/index.html";

        }
    }
}
