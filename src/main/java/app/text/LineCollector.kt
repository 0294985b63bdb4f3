/*
 * Appends each line it is invoked with to the given list.
 */
package app.text

/**
 * 收集行到集合中的辅助函数
 */
internal class LineCollector(private val list: ArrayList<String>) : (String) -> Unit {
    override fun invoke(line: String) {
        list.add(line)
    }
}
