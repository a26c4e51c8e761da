/*
 * Mutable photo list with its load state. LoadState drives LoadingPhotoHolder's row.
 */
package app.zennero

data class PhotosVO(
        var state: LoadState,
        var photos: List<String>?
) {

    enum class LoadState {
        NO_LOADING,
        LOADING,
        ERROR,
        COMPLETE
    }
}
