package nordetro

import com.netease.cc.nordetro.NordeTroConfig
import com.netease.cc.nordetro.NordeTroSender2

class NordeTro {

    companion object {

        /**
         * Set by initialize; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var requestService: NordeTroSender2

        @JvmStatic
        fun initialize(nordeTroConfig: NordeTroConfig) {
            requestService = NordeTroSender2(nordeTroConfig)
        }

    }

}
