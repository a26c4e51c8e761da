package doc.popup;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Room DAO of the popups_doc table; DocPopupDao_Impl is its implementation.
 */
public interface DocPopupDao {
    /** INSERT OR REPLACE by popup id. */
    Completable insert(List<DocPopupEntity> popups);

    Completable update(List<DocPopupEntity> popups);

    /** The popups stored for the screen value, in insertion order. */
    Single<List<DocPopupEntity>> getByScreen(String screen);

    /** The popups stored for the screen value and the document (its type value and number). */
    Single<List<DocPopupEntity>> getByDocument(String screen, String docType, String docNumber);

    Completable deleteByScreen(String screen);
}
