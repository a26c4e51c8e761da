package app.inject;

import javax.inject.Inject;

/**
 * What the build flavour allows. The code is shared by several apps (brands) sold through several
 * stores; this source builds one of them: the RosTaxes app (application id ru.rostaxes.android)
 * for Google Play, as a release build. Every flag below follows from these three values.
 */
public class FlavorProvider {

    private static final String SYREDEX = "syredex";
    private static final String ROSTAXES = "rostaxes";
    private static final String ROSGIBDD = "rosgibdd";
    private static final String ROSINSURANCE = "rosinsurance";
    private static final String ROSDEBT = "rosdebt";
    private static final String FNS = "fns";
    private static final String CARBOX = "carbox";

    private static final String GOOGLE = "google";
    private static final String HUAWEI = "huawei";
    private static final String AMAZON = "amazon";
    private static final String FOSS = "foss";

    /** The brand this source builds. */
    private static final String BRAND = ROSTAXES;
    /** The store this source builds for. */
    private static final String STORE = GOOGLE;
    private static final boolean DEBUG = false;

    @Inject
    public FlavorProvider() {
    }

    // Brands

    public boolean isSyreDex() {
        return SYREDEX.equals(BRAND);
    }

    public boolean isRosTaxes() {
        return ROSTAXES.equals(BRAND);
    }

    public boolean isRostaxes() {
        return isRosTaxes();
    }

    public boolean isRosGibdd() {
        return ROSGIBDD.equals(BRAND);
    }

    public boolean isRosInsurance() {
        return ROSINSURANCE.equals(BRAND);
    }

    public boolean isRosDebt() {
        return ROSDEBT.equals(BRAND);
    }

    public boolean isFns() {
        return FNS.equals(BRAND);
    }

    public boolean isCarboxFlavor() {
        return CARBOX.equals(BRAND);
    }

    /** The full app with every section (feed, fines, taxes, insurance, finances). */
    public boolean isSuperApp() {
        return isSyreDex();
    }

    /** Any brand built on top of the full app. */
    public boolean isSecondaryFlavor() {
        return !isSuperApp();
    }

    /** The brands whose main subject is taxes: they open on taxes and register tax documents. */
    public boolean isTaxesApp() {
        return isRosTaxes() || isFns();
    }

    public boolean isTaxesFlavor() {
        return isTaxesApp();
    }

    public boolean isTaxesFirst() {
        return isTaxesApp();
    }

    public boolean isTaxesHeaderEnabled() {
        return isTaxesApp();
    }

    public boolean isWelcomeTabAvailable() {
        return isTaxesApp();
    }

    /** The carbox brand opens on its showcase instead of the main screen. */
    public boolean isShowcaseEnabled() {
        return isCarboxFlavor();
    }

    // Back arrows: a screen that is not the root of the app's own subject gets one.

    /** The taxes pager is a nested screen in the brands whose subject is not taxes. */
    public boolean isBackArrowVisible() {
        return isSecondaryFlavor() && !isTaxesApp();
    }

    public boolean alwaysShowArrow() {
        return isBackArrowVisible();
    }

    public boolean shouldShowBackArrow() {
        return isSecondaryFlavor();
    }

    // Sections the brand carries

    public boolean isFinesEnabled() {
        return !isFns();
    }

    public boolean isTaxesEnabled() {
        return true;
    }

    public boolean isGibddEnabled() {
        return isSuperApp() || isRosGibdd();
    }

    public boolean isParkingEnabled() {
        return isSuperApp();
    }

    public boolean isAutoPaymentEnabled() {
        return !isFns();
    }

    /** Users are registered in the background without the registration screen. */
    public boolean isAutoRegistration() {
        return false;
    }

    public boolean isWebViewAvailable() {
        return true;
    }

    /** Whether the user hash is synced with the server. */
    public boolean isEnabled() {
        return true;
    }

    // Stores

    public boolean isHuawei() {
        return HUAWEI.equals(STORE);
    }

    public boolean isAmazon() {
        return AMAZON.equals(STORE);
    }

    public boolean isFoss() {
        return FOSS.equals(STORE);
    }

    /** In-app review goes through Google Play. */
    public boolean isReviewAvailable() {
        return GOOGLE.equals(STORE);
    }

    public boolean isReviewEnabled() {
        return isReviewAvailable();
    }

    /** In-app updates go through Google Play. */
    public boolean isAppUpdateEnabled() {
        return GOOGLE.equals(STORE);
    }

    public boolean isDebug() {
        return DEBUG;
    }
}
