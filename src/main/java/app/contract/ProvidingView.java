package app.contract;

/**
 * A loader widget: the server sends only the url to fetch the real widget from, and the widget
 * hands out the matching loader item. An implementation overrides either get() or provide(); each
 * of them answers with the other.
 */
public interface ProvidingView<T> extends BaseWidget, Provider<T> {

    @Override
    default T get() {
        return provide();
    }

    default T provide() {
        return get();
    }
}
