package android.support.v4.app;

/**
 * Reaches package-private parts of the support fragments (27.0.2) that the app's base activity and
 * fragment keep in step with their current host.
 */
public final class SupportFragmentUtils {

    private SupportFragmentUtils() {
    }

    /**
     * Points the activity's loader manager at the activity's current host.
     */
    public static void updateLoaderManagerHostController(FragmentActivity activity) {
        FragmentHostCallback host = ((FragmentManagerImpl) activity.getSupportFragmentManager()).mHost;
        if (host != null) {
            ((LoaderManagerImpl) activity.getSupportLoaderManager()).updateHostController(host);
        }
    }

    /**
     * Points the fragment's loader manager, if it has one, at the fragment's current host.
     */
    public static void updateLoaderManagerHostController(Fragment fragment) {
        if (fragment.mLoaderManager != null && fragment.mHost != null) {
            fragment.mLoaderManager.updateHostController(fragment.mHost);
        }
    }

    /**
     * Drops the child fragment manager of a detached fragment, so that the next attach creates a
     * new one bound to the new host instead of reusing one bound to the old. A retained fragment's
     * manager is left to the support library, which destroys it right after onDetach.
     */
    public static void enableChildFragmentManagerAccess(Fragment fragment) {
        if (!fragment.mRetaining) {
            fragment.mChildFragmentManager = null;
        }
    }
}
