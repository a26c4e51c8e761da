/*
 * Queues every MapView call as a ViewCommand and then forwards it to each attached view, so the
 * map can be rebuilt for a view that attaches later. Map setup, title, marker and camera position
 * are AddToEndSingle commands: a newer call of the same kind replaces the queued one and moves to
 * the end, so a reattached view replays only the latest of each. goBack and hideLoading are
 * one-shot: they are dropped from the queue after they reach views, and if no view is attached
 * they wait for the next one.
 */
package app.transport.map;

import com.google.android.gms.maps.model.LatLng;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each MapView call as a command before it reaches the attached views, so a view that
 * attaches later gets the commands its strategy keeps.
 */
public class MapViewState extends MvpViewState<MapView> implements MapView {

    @Override
    public void initMap() {
        // beforeApply queues the command first, so it is kept even when no view is attached and
        // the method returns early.
        final InitMapCommand command = new InitMapCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final MapView view : views) {
            view.initMap();
        }
        // afterApply lets the strategy drop the command once it has reached the views;
        // AddToEndSingle keeps it, so a later view still gets initMap.
        viewCommands.afterApply(command);
    }

    @Override
    public void setTitle(final String title) {
        final SetTitleCommand command = new SetTitleCommand(title);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final MapView view : views) {
            view.setTitle(title);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void addMarker(final LatLng location) {
        // For example, addMarker(A) then addMarker(B) leaves only the B command queued, so a view
        // that attaches afterwards gets a single marker, B, even though an already attached view
        // got both.
        final AddMarkerCommand command = new AddMarkerCommand(location);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final MapView view : views) {
            view.addMarker(location);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void moveCamera(final LatLng location, final float zoom) {
        // The zoom is stored together with the location, so a replay restores both from the last
        // call.
        final MoveCameraCommand command = new MoveCameraCommand(location, zoom);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final MapView view : views) {
            view.moveCamera(location, zoom);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void goBack() {
        final GoBackCommand command = new GoBackCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final MapView view : views) {
            view.goBack();
        }
        // The one-shot strategy removes goBack here, so it reaches views only once.
        viewCommands.afterApply(command);
    }

    @Override
    public void hideLoading() {
        // hideLoading is recorded even though the interface default does nothing, so a view that
        // overrides it still gets the call.
        final HideLoadingCommand command = new HideLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (final MapView view : views) {
            view.hideLoading();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The name passed to super is the command's tag; a replay calls apply with the newly attached
     * view.
     */
    public class InitMapCommand extends ViewCommand<MapView> {
        InitMapCommand() {
            super("initMap", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(final MapView view) {
            view.initMap();
        }
    }

    public class SetTitleCommand extends ViewCommand<MapView> {
        public final String title;

        SetTitleCommand(final String title) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(final MapView view) {
            view.setTitle(title);
        }
    }

    public class AddMarkerCommand extends ViewCommand<MapView> {
        public final LatLng location;

        /**
         * The location is kept as given and handed again to each later view on replay.
         */
        AddMarkerCommand(final LatLng location) {
            super("addMarker", AddToEndSingleStrategy.class);
            this.location = location;
        }

        @Override
        public void apply(final MapView view) {
            view.addMarker(location);
        }
    }

    public class MoveCameraCommand extends ViewCommand<MapView> {
        public final LatLng location;
        public final float zoom;

        MoveCameraCommand(final LatLng location, final float zoom) {
            super("moveCamera", AddToEndSingleStrategy.class);
            this.location = location;
            this.zoom = zoom;
        }

        @Override
        public void apply(final MapView view) {
            view.moveCamera(location, zoom);
        }
    }

    /**
     * There is no state to carry, so a replay just calls goBack on the newly attached view.
     */
    public class GoBackCommand extends ViewCommand<MapView> {
        GoBackCommand() {
            super("goBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final MapView view) {
            view.goBack();
        }
    }

    public class HideLoadingCommand extends ViewCommand<MapView> {
        HideLoadingCommand() {
            super("hideLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final MapView view) {
            view.hideLoading();
        }
    }
}
