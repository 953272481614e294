package com.netease.cc.constants;

/**
 * Page and API addresses that differ between the test and the production servers.
 * EnvironmentUrls.applyEnvironment() fills every field for the chosen environment; ...Path
 * fields hold a path only, the others a whole address.
 */
public final class AppUrls {

    public static String adPositionUrl;
    public static String anchorAgreementPath;
    public static String anchorRankUrl;
    public static String annualCertificationPath;
    public static String audioAppCreateRoomUrl;
    public static String audioAppFeedbackUrl;
    public static String audioAppRoomInfoUrl;
    public static String audioAppSetPermissionUrl;
    public static String audioAppSwitchTagUrl;
    public static String audioCardQueryUrl;
    public static String audioDailyUserLevelUrl;
    public static String audioDanmuGuideUrl;
    public static String audioFavorRankUrl;
    public static String audioHomeActInfoUrl;
    public static String audioPrivacyUrl;
    public static String audioProtectorBillboardAnchorUrl;
    public static String audioProtectorBillboardProtectorUrl;
    public static String audioUserAgreementPath;
    public static String audioUserAuthenticationUrl;
    public static String audioUserPrivacyUrl;
    public static String audioWalletHelpUrl;
    public static String auditListUrl;
    public static String bangFlagUrl;
    public static String batchBindRolesUrl;
    public static String bigDataUserTypeUrl;
    public static String bindRoleUrl;
    public static String bunPrivilegeDetailPath;
    public static String cancelAccountUrl;
    public static String commonPrizeRecordPath;
    public static String companionNavigationListUrl;
    public static String cpAudioRankHelpUrl;
    public static String cpAudioRankUrl;
    public static String fansBadgeUrl;
    public static String feedbackPayCategoryPath;
    public static String feedbackProblemsPath;
    public static String feedbackRecordPath;
    public static String gameAssistantPath;
    public static String gameConfigUrl;
    public static String gameRolePath;
    public static String gameRoleUrl;
    public static String gangsPageUrl;
    public static String integralMallUrl;
    public static String invitationCodeUrl;
    public static String liveSharePath;
    public static String matoServicePath;
    public static String minorsProtectionUrl;
    public static String mobileLogQueryUrl;
    public static String myProtectAnchorUrl;
    public static String nameplatePageUrl;
    public static String nobleRightPath;
    public static String nsepPortraitBaseUrl;
    public static String pageFlySettingUrl;
    public static String pluginPagePath;
    public static String policyLicenseSdkUrl;
    public static String protectorAnchorListUrl;
    public static String protectorListUrl;
    public static String protectorWeekBillboardUrl;
    public static String protectorWeekStarUrl;
    public static String protocolErrorReportUrl;
    public static String queryAcceptOrderUrl;
    public static String realNameQueryUrl;
    public static String realNameRegistInfoUrl;
    public static String rideStoreUrl;
    public static String roomFollowUrl;
    public static String roomNeedGuideUrl;
    public static String scoreEntryInfosUrl;
    public static String searchSuggestReportUrl;
    public static String sendVipUrl;
    public static String signInSevenDaysUrl;
    public static String skillApplyInfoUrl;
    public static String skillCertificationUrl;
    public static String skillCertifyApplyUrl;
    public static String skillCertifyExistsUrl;
    public static String solneNiaCatalogsUrl;
    public static String solneNiaCoverSettingUrl;
    public static String solneNiaLockRoleUrl;
    public static String solneNiaSeekingUrl;
    public static String solneNiaUserScoreUrl;
    public static String streamerSettingUrl;
    public static String sugarWaterfallUrl;
    public static String titleDescriptionUrl;
    public static String treasuresSquareUrl;
    public static String tutorialLookforUrl;
    public static String tutorialLookforedUrl;
    public static String tutorialOwnerUrl;
    public static String tutorialSelectUrl;
    public static String tutorialUserUrl;
    public static String updateAcceptOrderUrl;
    public static String userCertificationPayUrl;
    public static String userLevelPath;
    public static String userPrivacyAgreementPath;
    public static String voiceIdentifyRecordUrl;
    public static String voiceIdentifyUpdateUrl;
    public static String voiceIdentifyWordsUrl;
    public static String voiceMatchingUrl;
    public static String voiceRoomInfoUrl;
    public static String voiceRoomListUrl;
    public static String voiceRoomOrderCenterUrl;
    public static String walletProtocolPath;
    public static String wealthLevelPath;
    public static String zalrebexAnchorListUrl;
    public static String zalrebexHallsUrl;

    private AppUrls() {
    }
}
