package app.base;

/**
 * Marker type joining Readable and Disposable; declares nothing of its own.
 */
public interface CombinedSource 
    extends Readable, io.reactivex.disposables.Disposable 
{}
