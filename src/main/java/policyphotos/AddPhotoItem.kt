package policyphotos

/**
 * The tile that adds one more photo to the policy's photo grid.
 */
class AddPhotoItem
