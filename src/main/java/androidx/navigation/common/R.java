package androidx.navigation.common;

public final class R {

    private R() {}

    public static final class attr {
        public static int action = 2130968578;

        public static int argType = 2130968637;

        public static int destination = 2130968961;

        public static int enterAnim = 2130969015;

        public static int exitAnim = 2130969026;

        public static int launchSingleTop = 2130969209;

        public static int mimeType = 2130969375;

        public static int nullable = 2130969444;

        public static int popEnterAnim = 2130969488;

        public static int popExitAnim = 2130969489;

        public static int popUpTo = 2130969490;

        public static int popUpToInclusive = 2130969491;

        public static int popUpToSaveState = 2130969492;

        public static int restoreState = 2130969527;

        public static int route = 2130969533;

        public static int startDestination = 2130969605;

        public static int uri = 2130969823;

        private attr() {}
    }

    public static final class styleable {
        public static int[] NavAction = { 16842960, androidx.navigation.common.R.attr.destination, androidx.navigation.common.R.attr.enterAnim, androidx.navigation.common.R.attr.exitAnim, androidx.navigation.common.R.attr.launchSingleTop, androidx.navigation.common.R.attr.popEnterAnim, androidx.navigation.common.R.attr.popExitAnim, androidx.navigation.common.R.attr.popUpTo, androidx.navigation.common.R.attr.popUpToInclusive, androidx.navigation.common.R.attr.popUpToSaveState, androidx.navigation.common.R.attr.restoreState };

        public static int NavAction_android_id = 0;

        public static int NavAction_destination = 1;

        public static int NavAction_enterAnim = 2;

        public static int NavAction_exitAnim = 3;

        public static int NavAction_launchSingleTop = 4;

        public static int NavAction_popEnterAnim = 5;

        public static int NavAction_popExitAnim = 6;

        public static int NavAction_popUpTo = 7;

        public static int NavAction_popUpToInclusive = 8;

        public static int NavAction_popUpToSaveState = 9;

        public static int NavAction_restoreState = 10;

        public static int[] NavArgument = { 16842755, 16843245, androidx.navigation.common.R.attr.argType, androidx.navigation.common.R.attr.nullable };

        public static int NavArgument_android_defaultValue = 1;

        public static int NavArgument_android_name = 0;

        public static int NavArgument_argType = 2;

        public static int NavArgument_nullable = 3;

        public static int[] NavDeepLink = { 16844014, androidx.navigation.common.R.attr.action, androidx.navigation.common.R.attr.mimeType, androidx.navigation.common.R.attr.uri };

        public static int NavDeepLink_action = 1;

        public static int NavDeepLink_android_autoVerify = 0;

        public static int NavDeepLink_mimeType = 2;

        public static int NavDeepLink_uri = 3;

        public static int[] NavGraphNavigator = { androidx.navigation.common.R.attr.startDestination };

        public static int NavGraphNavigator_startDestination = 0;

        public static int[] Navigator = { 16842753, 16842960, androidx.navigation.common.R.attr.route };

        public static int Navigator_android_id = 1;

        public static int Navigator_android_label = 0;

        public static int Navigator_route = 2;

        private styleable() {}
    }
}
