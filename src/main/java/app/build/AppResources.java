package app.build;

import com.ak41.ringtonemaker.R;

/**
 * The view ids that the code reaches under this name, kept in step with R.id.
 */
public final class AppResources {
    public static class ViewIds {
        public static final int ad_advertiser = R.id.ad_advertiser;
        public static final int ad_app_icon = R.id.ad_app_icon;
        public static final int ad_app_icon_small = R.id.ad_app_icon_small;
        public static final int ad_attribution_small = R.id.ad_attribution_small;
        public static final int ad_body = R.id.ad_body;
        public static final int ad_body_small = R.id.ad_body_small;
        public static final int ad_call_to_action = R.id.ad_call_to_action;
        public static final int ad_call_to_action_small = R.id.ad_call_to_action_small;
        public static final int ad_headline = R.id.ad_headline;
        public static final int ad_headline_small = R.id.ad_headline_small;
        public static final int ad_media = R.id.ad_media;
        public static final int ad_price = R.id.ad_price;
        public static final int ad_stars = R.id.ad_stars;
        public static final int ad_store = R.id.ad_store;
        public static final int alphabetCharLabel = R.id.alphabetCharLabel;
        public static final int audioAvatarImageView = R.id.audioAvatarImageView;
        public static final int audioAvatarLargeImageView = R.id.audioAvatarLargeImageView;
        public static final int audioDetailsLabel = R.id.audioDetailsLabel;
        public static final int audioListView = R.id.audioListView;
        public static final int audioTitleLabel = R.id.audioTitleLabel;
        public static final int baseMenuRootView = R.id.baseMenuRootView;
        public static final int bgBlackDrawMenu = R.id.bgBlackDrawMenu;
        public static final int blackBgViewInYesNoDialog = R.id.blackBgViewInYesNoDialog;
        public static final int blackViewInRate = R.id.blackViewInRate;
        public static final int cancelButtonInYesNoDialog = R.id.cancelButtonInYesNoDialog;
        public static final int clearInputIcon = R.id.clearInputIcon;
        public static final int contactNameLabel = R.id.contactNameLabel;
        public static final int currentTimeInTrimLabel = R.id.currentTimeInTrimLabel;
        public static final int deIncreaseEndTimeButton = R.id.deIncreaseEndTimeButton;
        public static final int deIncreaseStartTimeButton = R.id.deIncreaseStartTimeButton;
        public static final int emptyText = R.id.emptyText;
        public static final int fadeInButton = R.id.fadeInButton;
        public static final int fadeOutButton = R.id.fadeOutButton;
        public static final int headerView = R.id.headerView;
        public static final int homeBottomItem = R.id.homeBottomItem;
        public static final int icCancelRecordAndMenu = R.id.icCancelRecordAndMenu;
        public static final int icEnd = R.id.icEnd;
        public static final int icHeart = R.id.icHeart;
        public static final int icPlayRecord = R.id.icPlayRecord;
        public static final int icRename = R.id.icRename;
        public static final int icStart = R.id.icStart;
        public static final int iconSelectedAlarm = R.id.iconSelectedAlarm;
        public static final int iconSelectedNotification = R.id.iconSelectedNotification;
        public static final int iconSelectedRingtone = R.id.iconSelectedRingtone;
        public static final int increaseEndTimeButton = R.id.increaseEndTimeButton;
        public static final int increaseStartTimeButton = R.id.increaseStartTimeButton;
        public static final int itemFolderPath = R.id.itemFolderPath;
        public static final int itemMoreApp = R.id.itemMoreApp;
        public static final int itemRateApp = R.id.itemRateApp;
        public static final int itemShareApp = R.id.itemShareApp;
        public static final int ivHand = R.id.ivHand;
        public static final int ivRate1 = R.id.ivRate1;
        public static final int ivRate2 = R.id.ivRate2;
        public static final int ivRate3 = R.id.ivRate3;
        public static final int ivRate4 = R.id.ivRate4;
        public static final int ivRate5 = R.id.ivRate5;
        public static final int libraryBottomItem = R.id.libraryBottomItem;
        public static final int linear_rate = R.id.linear_rate;
        public static final int mainContentLayout = R.id.mainContentLayout;
        public static final int mainDrawMenuContent = R.id.mainDrawMenuContent;
        public static final int moreButton = R.id.moreButton;
        public static final int musicNameLabel = R.id.musicNameLabel;
        public static final int nativeAdViewInYesNoDialog = R.id.nativeAdViewInYesNoDialog;
        public static final int okButtonInYesNoDialog = R.id.okButtonInYesNoDialog;
        public static final int phoneNumberLabel = R.id.phoneNumberLabel;
        public static final int playAndPauseButton = R.id.playAndPauseButton;
        public static final int progressBarInBaseMenu = R.id.progressBarInBaseMenu;
        public static final int recordView = R.id.recordView;
        public static final int recorderBottomItem = R.id.recorderBottomItem;
        public static final int screenTitle = R.id.screenTitle;
        public static final int searchInputText = R.id.searchInputText;
        public static final int setAsAlarmSoundButton = R.id.setAsAlarmSoundButton;
        public static final int setAsContactRingtoneSoundButton = R.id.setAsContactRingtoneSoundButton;
        public static final int setAsNotificationButton = R.id.setAsNotificationButton;
        public static final int setAsRingtoneButton = R.id.setAsRingtoneButton;
        public static final int startAndPauseRecordButton = R.id.startAndPauseRecordButton;
        public static final int tabLayout = R.id.tabLayout;
        public static final int timeTrimLeftLabel = R.id.timeTrimLeftLabel;
        public static final int timeTrimRightLabel = R.id.timeTrimRightLabel;
        public static final int timerLabel = R.id.timerLabel;
        public static final int trimAudioView = R.id.trimAudioView;
        public static final int userAudioListView = R.id.userAudioListView;
        public static final int userBottomItem = R.id.userBottomItem;
        public static final int versionLabel = R.id.versionLabel;
        public static final int viewPager = R.id.viewPager;
        public static final int yesNoDialogContent = R.id.yesNoDialogContent;
        public static final int yesNoDialogMessageLabel = R.id.yesNoDialogMessageLabel;
        public static final int yesNoDialogTitleLabel = R.id.yesNoDialogTitleLabel;
    }

    /** Another name of ViewIds, as some screens call it. */
    public static final class id extends ViewIds {
    }
}
