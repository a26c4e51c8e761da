package app.popup.entity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Room DAO of the popups_screen table; ScreenPopupDao_Impl is its implementation.
 */
public interface ScreenPopupDao {
    /** INSERT OR REPLACE by popup id. */
    Completable insert(List<ScreenPopupEntity> popups);

    Completable update(List<ScreenPopupEntity> popups);

    /** The popups stored for the screen value, in insertion order. */
    Single<List<ScreenPopupEntity>> getByScreen(String screen);

    Completable deleteByScreen(String screen);
}
