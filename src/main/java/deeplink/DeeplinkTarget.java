/*
 * Fixed navigation targets, each pairing a view tag with an action string read back through two
 * getters; most actions are URIs, while the last four share one placeholder pair.
 */
package deeplink;

public enum DeeplinkTarget
{
    FINES("tag_fines_view", "carapp://app/talvevik"),
    ADD_INN("tag_add_inn_view", "carapp://app/profile/add_inn"),
    ADD_DL("tag_add_dl_view", "carapp://app/profile/add_dl"),
    REGISTRATION_GALMELOR("tag_registration_galmelor_view", "https://galmelor.carapp.example"),
    /**
     * These four constants carry identical strings, so matching on tag or action cannot tell them
     * apart; only the constant itself does.
     */
    SERVICES("root_item_in_viewobject","root_item_in_viewobject_without_deeplink"),
    NEW_PROFILE("root_item_in_viewobject","root_item_in_viewobject_without_deeplink"),
    INSURANCE("root_item_in_viewobject","root_item_in_viewobject_without_deeplink"),
    FINANCE("root_item_in_viewobject","root_item_in_viewobject_without_deeplink");

    private final String viewTag;
    private final String action;

    DeeplinkTarget(String viewTag, String action) {
        this.viewTag = viewTag;
        this.action = action;
    }

    public final String getAction() {
        return action;
    }

    public final String getViewTag() {
        return viewTag;
    }

}
