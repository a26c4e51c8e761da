package app.base;

public interface Source 
{

    /**
     * Exposes the db.h_2 value held by this source.
     */
    io.reactivex.Flowable getSource();
}
