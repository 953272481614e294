/*
 * Static facade that forwards each log level to one replaceable Logger sink. Until a sink is
 * assigned, every call is a silent no-op. setSink and assignSink are equivalent, and the field is
 * a plain unsynchronized var.
 */
package svga2

class SvgaLogger {


    interface Logger {
        fun d(tag: String?, msg: String?)
        fun e(tag: String?, msg: String?)
        fun i(tag: String?, msg: String?)
        fun w(tag: String?, msg: String?)
    }


    companion object {

        private var sink: Logger? = null
        fun getSink() = sink
        fun setSink(sink: Logger?) = assignSink(sink)
        fun assignSink(logger: Logger?) {
            sink = logger
        }

        /**
         * The safe call makes each level method a no-op when sink is null.
         */
        fun debug(tag: String?, msg: String?) {
            sink?.d(tag, msg)
        }

        fun info(tag: String?, msg: String?) {
            sink?.i(tag, msg)
        }

        fun warn(tag: String?, msg: String?) {
            sink?.w(tag, msg)
        }

        fun error(tag: String?, msg: String?) {
            sink?.e(tag, msg)
        }
    }
}
