/*
 * Declares the queries and updates on stored fines, all returning RxJava types with raw generics.
 * Single gives one result, Flowable a stream of results, and Completable only completion or an
 * error.
 */
package app.fines.dao;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import ru.syredex.android.common.database.fine.FineEntity;

public interface FineQueries {

    Single loadFineById(long id);
    
    Flowable loadFinesList();
    
    Flowable loadZenneRo(long id);
    
    Single loadPaidFines();
    
    Single loadUnpaidFines();
    
    Single loadAllFines();
    
    /**
     * The parameter is varargs, so Java accepts a call with no entities at all; how that case is
     * handled rests with the implementation.
     */
    Completable insertFines(FineEntity ... entities);
    
    Completable observeFinesList(List fines);
    
    Flowable observeAllFines();
    
    Single deleteFineById(long id);
    
    Single clearFines();
    
    Single updateFines(List fines);
    
    Flowable observeFineCount();
    
    Flowable observeFineById(long id);
    
    Flowable observePaidFines();
    
    /**
     * Although named like the Flowable observers, this method and the Completable ones after it
     * deliver no rows, only completion or an error.
     */
    Completable observeUnpaidFines();
    
    Completable observeFinesByPayment(long orderId);
    
    Completable observeDeletedFines();
    
    Flowable observeFineStatus(long fineId);
    
    Completable observeFinesByIds(List ids);
    
    Completable observeFinesByType(List types);
    
    Completable observeFinesByDate(long startDate);
    
    Completable observeFinesByRegion(long regionId);
    
    Completable observeRecentFines();
    
    Completable observeFinesByNumbers(List numbers);
    
    Completable observeOverdueFines();
    
    Completable observeFinesByUser(List userIds);
    
    Single countFines();
    
    Single countFinesByPayment(long orderId);
    
    Single countFinesByStatus(long status);

}
