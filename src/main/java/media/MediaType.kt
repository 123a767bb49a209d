/*
 * Lists three media kinds; their ordinals follow declaration order: Image 0, Video 1, Audio 2.
 */
package media

enum class MediaType {
    Image,
    Video,
    Audio
}
