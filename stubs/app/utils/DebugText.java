// Stand-in for the ad SDK's helpers (YouMi, repackaged as app.utils): app.utils.DebugText,
// the captions of the offer objects' debug text (toString). Labels start a new line.
package app.utils;

public class DebugText {
    private DebugText() {
    }

    public static String actionTypeLabel() {
        return "\naction type: ";
    }

    public static String adDownloadStatusLabel() {
        return "\nad download status: ";
    }

    public static String adFormLabel() {
        return "\nad form: ";
    }

    public static String adIdLabel() {
        return "\nad id: ";
    }

    public static String adSloganLabel() {
        return "\nad slogan: ";
    }

    public static String adTaskStatusLabel() {
        return "\nad task status: ";
    }

    public static String adTextLabel() {
        return "\nad text: ";
    }

    public static String alreadyDownloadText() {
        return "downloaded";
    }

    public static String appCategoryLabel() {
        return "\napp category: ";
    }

    public static String appNameLabel() {
        return "\napp name: ";
    }

    public static String appSizeLabel() {
        return "\napp size: ";
    }

    public static String authorLabel() {
        return "\nauthor: ";
    }

    public static String descriptionLabel() {
        return "\ndescription: ";
    }

    public static String detailCaption() {
        return "App detail:";
    }

    public static String downloadFormText() {
        return "download";
    }

    public static String downloadingText() {
        return "downloading";
    }

    public static String endTimeStampLabel() {
        return "\nend time stamp: ";
    }

    public static String experienceTypeText() {
        return "try the app";
    }

    public static String extraTaskCompleteText() {
        return "complete";
    }

    public static String extraTaskInProgressText() {
        return "in progress";
    }

    public static String extraTaskListLabel() {
        return "\nextra task list: ";
    }

    public static String extraTaskNotStartText() {
        return "not started";
    }

    public static String extraTaskOutOfDateText() {
        return "out of date";
    }

    public static String extraTaskPointsLabel() {
        return "\nextra task points: ";
    }

    public static String extraTaskStatusLabel() {
        return "\nextra task status: ";
    }

    public static String go2gpFormText() {
        return "open in Google Play";
    }

    public static String go2webFormText() {
        return "open web page";
    }

    public static String iconUrlLabel() {
        return "\nicon url: ";
    }

    public static String notDownloadText() {
        return "not downloaded";
    }

    public static String packageNameLabel() {
        return "\npackage name: ";
    }

    public static String pointsLabel() {
        return "\npoints: ";
    }

    public static String pointsUnitLabel() {
        return "\npoints unit: ";
    }

    public static String registerTypeText() {
        return "register";
    }

    public static String rewardsCountLabel() {
        return "\nrewards count: ";
    }

    public static String screenShotsLabel() {
        return "\nscreen shots: ";
    }

    public static String startTimeStampLabel() {
        return "\nstart time stamp: ";
    }

    public static String summaryCaption() {
        return "App summary:";
    }

    public static String taskAlreadyCompleteText() {
        return "complete";
    }

    public static String taskHasExtraTaskText() {
        return "has extra tasks";
    }

    public static String taskNotCompleteText() {
        return "not complete";
    }

    public static String taskStepsLabel() {
        return "\ntask steps: ";
    }

    public static String unknownFormText() {
        return "unknown";
    }

    public static String urlLabel() {
        return "\nurl: ";
    }

    public static String versionCodeLabel() {
        return "\nversion code: ";
    }

    public static String versionNameLabel() {
        return "\nversion name: ";
    }
}
