package app.base;

public interface Source 
{

    /**
     * Exposes the Flowable held by this source.
     */
    io.reactivex.Flowable getSource();
}
