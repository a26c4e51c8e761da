package app.fines.dao;

import db.b_2;
import db.h_2;
import db.u_2;

import java.util.List;

import ru.syredex.android.common.database.fine.FineEntity;

/**
 * Every query is declared without a body and returns one of three result wrappers. The id, status
 * and order parameters are primitive longs, so a null key cannot be passed.
 */
public interface FineQueries {

    u_2 loadFineById(long id);
    
    h_2 loadFinesList();
    
    h_2 loadZenneRo(long id);
    
    u_2 loadPaidFines();
    
    u_2 loadUnpaidFines();
    
    u_2 loadAllFines();
    
    /**
     * This takes varargs, so a call with no arguments passes an empty array, not null.
     */
    b_2 insertFines(FineEntity ... entities);
    
    b_2 observeFinesList(List fines);
    
    h_2 observeAllFines();
    
    u_2 deleteFineById(long id);
    
    u_2 clearFines();
    
    u_2 updateFines(List fines);
    
    h_2 observeFineCount();
    
    h_2 observeFineById(long id);
    
    h_2 observePaidFines();
    
    b_2 observeUnpaidFines();
    
    b_2 observeFinesByPayment(long orderId);
    
    b_2 observeDeletedFines();
    
    h_2 observeFineStatus(long fineId);
    
    b_2 observeFinesByIds(List ids);
    
    b_2 observeFinesByType(List types);
    
    b_2 observeFinesByDate(long startDate);
    
    b_2 observeFinesByRegion(long regionId);
    
    b_2 observeRecentFines();
    
    b_2 observeFinesByNumbers(List numbers);
    
    b_2 observeOverdueFines();
    
    b_2 observeFinesByUser(List userIds);
    
    u_2 countFines();
    
    u_2 countFinesByPayment(long orderId);
    
    u_2 countFinesByStatus(long status);

}
