/*
 * Groups two image URL strings and one Long delay value as compile-time constants, read through
 * the class name without an instance.
 */
package com.altarel.plantsnapp.data.manager.fake

class FakeApiManager {
    companion object {
        const val FAKE_IMAGE =
            "http://www.keenthemes.com/preview/metronic/theme/assets/global/plugins/jcrop/demos/demo_files/image1.jpg"
        const val FAKE_AVATAR =
            "https://avatars.example/uploads/user/avatar/4/user_avatar_sample_artwork.png"
        const val FAKE_DELAY = 800L
    }
}
