package app.contract;

/**
 * A widget that also hands out a value through Provider.get.
 */
public interface ProvidingView extends BaseWidget, Provider {
}
