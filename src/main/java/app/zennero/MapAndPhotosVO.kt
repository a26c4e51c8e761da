package app.zennero

data class MapAndPhotosVO(
    val fineId: Long,
    val map: MapVO?,
    val photos: PhotosVO?
) {
    // first visible position and the left offset of the first child
    var listAndDiff: Pair<Int, Int>? = null
    /**
     * Whether the map was revealed; copied into MapVo.isSelected on each build.
     */
    var expanded = false
}
