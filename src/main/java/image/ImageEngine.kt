package image

/** The engine the chat API draws images with; stored by ordinal. */
enum class ImageEngine { BY_SERVER, DREAMSTUDIO, PROXY }
