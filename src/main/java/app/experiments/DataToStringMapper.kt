package app.experiments

import app.keyer.b_2
import v.j_2

object DataToStringMapper : b_2<Any> {
    /**
     * Always returns a non-null string, although the signature allows null.
     */
    override fun a(data: Any, options: j_2): String? {
        return data.toString()
    }
}
