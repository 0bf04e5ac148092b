package app.sequence

import java.util.NoSuchElementException

/**
 * 遍历GeneratorSequence
 */
internal class GeneratorIterator<T : Any>(private val sequence: GeneratorSequence<T>) : Iterator<T> {
    private var nextItem: T? = null
    private var nextState: Int = -2 // -2 for initial unknown, -1 for next unknown, 0 for done, 1 for continue
    
    private fun calcNext() {
        // -2 时用seedFunction获取第一个元素，否则用nextFunction根据上一个元素计算下一个元素
        nextItem = if (nextState == -2) sequence.seedFunction() else sequence.nextFunction(nextItem!!)
        // 根据nextItem是否为null计算状态
        nextState = if (nextItem == null) 0 else 1
    }
    
    public override fun next(): T {
        // 状态未知时先计算下一个元素
        if (nextState < 0)
            calcNext()
        
        if (nextState == 0)
            throw NoSuchElementException()
        val result = nextItem as T
        
        // Do not clean nextItem (to avoid keeping reference on yielded instance) -- need to keep state for getting next value
        // now we have to ask for calculating next value in subsequent calls
        nextState = -1
        return result
    }
    
    public override fun hasNext(): Boolean {
        // 状态未知时先计算下一个元素
        if (nextState < 0)
            calcNext()
        
        return nextState == 1
    }
}
