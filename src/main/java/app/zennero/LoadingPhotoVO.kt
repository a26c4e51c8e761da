/*
 * Row data for LoadingPhotoHolder: the fine id sent on click and the load state.
 */
package app.zennero

data class LoadingPhotoVO(val fineId: Long, val state: PhotosVO.LoadState)
