/*
 * Holds the process-wide NordeTroRequestService; initialize must run before requestService is
 * read, or the lateinit access throws.
 */
package nordetro

import com.netease.cc.nordetro.NordeTroConfig
import com.netease.cc.nordetro.NordeTroRequestService

class NordeTro {

    companion object {

        lateinit var requestService: NordeTroRequestService

        @JvmStatic
        fun initialize(nordeTroConfig: NordeTroConfig) {
            requestService = NordeTroRequestService(nordeTroConfig)
        }

    }

}
