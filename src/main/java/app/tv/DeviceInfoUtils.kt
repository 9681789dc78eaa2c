package app.tv

/** Where the feedback e-mail's app version and device maker are read. */
object DeviceInfoUtils
