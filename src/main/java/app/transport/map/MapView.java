package app.transport.map;

import com.google.android.gms.maps.model.LatLng;
import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * The map of an offence: a Google map with the offence marker and a toolbar title.
 */
public interface MapView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void initMap();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setTitle(String title);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void addMarker(LatLng location);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void moveCamera(LatLng location, float zoom);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void goBack();

    /**
     * The map screen shows no loading state of its own, so there is nothing to hide by default.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    default void hideLoading() {
    }
}
