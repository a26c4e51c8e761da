package app.base;

/**
 * Marker type joining Readable and gb.c_2; declares nothing of its own.
 */
public interface CombinedSource 
    extends Readable, io.reactivex.disposables.Disposable 
{}
