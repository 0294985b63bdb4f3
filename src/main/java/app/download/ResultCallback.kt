package app.download

import com.lib.request.NodeBean
import java.util.ArrayList

/** Takes the entries of a catalogue. */
interface ResultCallback<T> {
    fun onResult(nodes: ArrayList<NodeBean<T>>)
}
