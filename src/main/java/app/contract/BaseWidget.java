package app.contract;

/**
 * The root of the widget types the server sends. It declares nothing: the concrete type is chosen
 * by the JSON "type" field (see WidgetAdapterFactory), and a widget turns into list rows through
 * the interfaces it also implements.
 */
public interface BaseWidget {
}
