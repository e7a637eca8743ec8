/*
 * Keeps a bounded, ordered queue of preference values and decides which values may sit in it
 * together. Each rule maps a value to the values it displaces. enqueue removes those values and
 * any duplicate, appends the new value and drops the oldest once the queue exceeds maxSize. It
 * keeps a three-element queue only when one precomputed special set covers it. Rules come from the
 * defaults in init or from cloud config, and setRules recomputes the special sets each time they
 * change.
 */
package com.baidu.navisdk.impl.routeprefer.strategy

import com.baidu.navisdk.module.cloudconfig.CloudConfig
import com.baidu.navisdk.util.common.LogModule
import java.util.ArrayDeque
import org.json.JSONException
import org.json.JSONObject

/**
 * 维护偏好的优先级队列
 *
 * @param maxSize 队列最大容量
 */
class PreferOrderedQueue(private val maxSize: Int) {

    companion object {
        private const val TAG = "BNPreferOrderedQueue"
    }

    /**
     * The oldest value is at the head and the newest at the tail; the head is the one evicted.
     */
    private val queue = ArrayDeque<Int>()

    /**
     * Each key is a preference value, and its list holds the values removed from the queue when
     * that key is enqueued.
     */
    @Volatile
    private lateinit var rules: Map<Int, List<Int>>

    /**
     * Only setRules fills this. Each set is one rule key plus two rule keys whose sum is a value
     * in that key's list.
     */
    private lateinit var specialCombinations: List<Set<Int>>

    init {
        setRules(mapOf(
            1 to emptyList(),
            16 to listOf(256, 8, 4, 512, 12, 1024, 1028),
            256 to listOf(16, 8, 4, 512, 1024),
            8 to listOf(16, 256, 4, 20),
            4 to listOf(16, 256, 8, 24, 1024, 1040),
            512 to listOf(16, 256),
            1024 to listOf(16, 256, 4, 20)
        ))
    }

    // 使用同步块包装方法保证原子操作
    @Synchronized
    private fun setRules(rules: Map<Int, List<Int>>) {
        // This must be assigned before findSpecialCombinations runs, because that method reads
        // rules.
        this.rules = rules
        specialCombinations = findSpecialCombinations()
    }

    /**
     * 查找满足目标值的数字组合
     *
     * @param target 目标值
     * @return 组合列表，无解时为 null
     */
    @Synchronized
    fun findSumCombination(target: Int): List<Int>? {
        // Keys follow map insertion order, and the first subset found is returned, whatever its
        // size. With the default rules, target 20 yields [16, 4], target 0 yields an empty list,
        // and an unreachable sum yields null.
        val candidates = rules.keys.toList()
        return searchSubset(candidates, target, 0, ArrayList())
    }

    /**
     * 对 2 到 rules 数量之间的每个元素数量，检查组合是否都在 rules 的键中，满足时记录一次目标值
     */
    private fun collectTargetsBySize(target: Int): List<Int> {
        val result = mutableListOf<Int>()
        // Every combination found lies in rules.keys, and a missing one becomes empty, so each
        // entry added equals target; distinct removes the repeats later. With fewer than two rules
        // the range is empty and nothing is added.
        for (size in 2..rules.size) {
            if (rules.keys.containsAll(findCombinationOfSize(target, size).orEmpty())) {
                result.add(target)
            }
        }
        return result
    }

    /**
     * 生成在map中定义好的混合风格和唯一风格的所有组合
     */
    private fun findSpecialCombinations(): List<Set<Int>> {
        val singleCombinations = mutableListOf<Set<Int>>()
        for ((prev, unit) in rules) {
            unit.forEach { value ->
                collectTargetsBySize(value).forEach { target ->
                    findCombinationOfSize(target, 2)?.let {
                        // Example with the defaults: key 16 lists 12, and the first pair of keys
                        // summing to 12 in key order is [8, 4], which gives {16, 8, 4}.
                        singleCombinations += setOf(prev) + it
                    }
                }
            }
        }
        val logger = LogModule.ROUTE_PLAN
        if (logger.isEnabled()) {
            logger.e(TAG, "findSpecialCombinations: ${singleCombinations.distinct()}")
        }
        return singleCombinations.distinct()
    }

    /**
     * 获取队列
     */
    @Synchronized
    fun getQueue(): List<Int> {
        return queue.toList()
    }

    /**
     * 队列中各偏好值之和
     */
    @Synchronized
    fun getQueueSize(): Int {
        // Returns the sum of the values, not the number of elements.
        return queue.sum()
    }

    @Throws(JSONException::class)
    fun loadRulesFromConfig() {
        val multiConfig = CloudConfig.getInstance().mRouteMultiStylePreferConfig.psrTemplate
        val logger = LogModule.ROUTE_PLAN
        if (logger.isEnabled()) {
            logger.e(TAG, "multiConfig: $multiConfig")
        }

        // 1. 判空 + 非法 json 直接跳过
        if (multiConfig.isNullOrEmpty()) return

        // Unparsable text returns early and leaves the current rules in place.
        val newRules: JSONObject = try {
            JSONObject(multiConfig)
        } catch (e: Exception) {
            return
        }

        val rulesMap = mutableMapOf<Int, List<Int>>()
        // A non-numeric key or a non-integer element throws here. setRules runs only after the
        // whole map is built, so a throw leaves the old rules intact.
        newRules.keys().forEach { key ->
            val newKey = key.toInt()
            val jsonArray = newRules.getJSONArray(key)

            // 确保转换为 List<Int>
            val newValue = mutableListOf<Int>().apply {
                for (i in 0 until jsonArray.length()) {
                    add(jsonArray.getInt(i))
                }
            }

            rulesMap[newKey] = newValue
        }

        setRules(rulesMap)
    }

    /**
     * 查找符合条件的组合
     * @param remainingSum 剩余需要满足的和
     * @param size 组成的元素数量
     */
    private fun searchCombinationOfSize(candidates: List<Int>, remainingSum: Int, start: Int, currentCombo: MutableList<Int>, size: Int): List<Int>? {
        // 有效条件：剩余和为0且元素数量达标
        if (remainingSum == 0 && currentCombo.size == size) {
            return ArrayList(currentCombo)
        }
        // A combination that is already full but has not reached the sum cannot grow, so this
        // branch ends.
        if (currentCombo.size >= size) { // 剪枝
            return null
        }
        for (i in start until candidates.size) {
            val num = candidates[i]
            if (num > remainingSum) continue // 剪枝：跳过大于剩余目标的数字

            // 尝试当前数字
            currentCombo.add(num)
            // Passing i + 1 uses each key at most once and tries each set in only one order.
            val result = searchCombinationOfSize(candidates, remainingSum - num, i + 1, currentCombo, size)
            if (result != null) return result // 找到有效组合立即返回

            // 回溯：撤销当前选择
            currentCombo.removeAt(currentCombo.size - 1)
        }
        return null
    }

    /**
     * 在 rules 的键中查找和为目标值、元素数量恰好为指定个数的组合
     *
     * @param target 目标值
     * @param times 组合的元素数量
     */
    private fun findCombinationOfSize(target: Int, times: Int): List<Int>? {
        return searchCombinationOfSize(rules.keys.toList(), target, 0, arrayListOf(), times)
    }

    /**
     * 从队列中移除元素
     */
    @Synchronized
    fun removeFromQueue(index: Int) {
        // ArrayDeque has no positional remove, so index is matched as a value, and only its first
        // occurrence is removed.
        queue.remove(index)
        val logger = LogModule.ROUTE_PLAN
        if (logger.isEnabled()) {
            logger.e(TAG, "Removed $index from queue:$queue")
        }
    }

    /**
     * 入队逻辑
     */
    @Synchronized
    fun enqueue(item: Int): Boolean {
        // 去重 + 剔除同风格
        rules[item].orEmpty().let { list ->
            queue.removeAll { it in list || it == item }
        }
        // item and its listed values were removed first, so item appears once, at the tail.
        queue.addLast(item)
        // 维护最大容量
        if (queue.size > maxSize) {
            queue.removeFirst()
            val logger = LogModule.ROUTE_PLAN
            if (logger.isEnabled()) {
                logger.e(TAG, "Removed first element to maintain max size: $queue")
            }
        }
        // 检查是否满足组合
        if (queue.size == 3 && specialCombinations.none { combination ->
                combination.containsAll(queue.toSet())
            }) {
            // A three-value queue whose values do not all fit inside one special set loses its
            // oldest value, which leaves the two newest.
            queue.removeFirst()
        }
        val logger = LogModule.ROUTE_PLAN
        if (logger.isEnabled()) {
            logger.e(TAG, "Added $item to queue: $queue")
        }
        // This is always true, so callers cannot tell from the result whether any values were
        // evicted.
        return true
    }

    /**
     * 查找符合条件的组合
     * @param remainingSum 需要满足的和
     * @param currentCombo 当前已选的组合
     */
    private fun searchSubset(
        candidates: List<Int>,
        remainingSum: Int,
        start: Int,
        currentCombo: MutableList<Int>
    ): List<Int>? {
        // 有效条件：剩余和为0
        if (remainingSum == 0) {
            return ArrayList(currentCombo)
        }
        for (i in start until candidates.size) {
            val num = candidates[i]
            // The search stops at the first zero remainder, so the result is the first subset in
            // search order, not necessarily the smallest.
            if (num > remainingSum) continue // 剪枝：跳过大于剩余目标的数字

            // 尝试当前数字
            currentCombo.add(num)
            val result =
                searchSubset(candidates, remainingSum - num, i + 1, currentCombo)
            if (result != null) return result // 找到有效组合立即返回

            // 回溯：撤销当前选择
            currentCombo.removeAt(currentCombo.size - 1)
        }
        return null
    }

    /**
     * 使用满足条件的组合覆盖队列中已有的的所有元素
     */
    @Synchronized
    fun enqueueCombination(combination: List<Int>) {
        // Each value then goes through enqueue, so rule removals, the capacity limit and the
        // special-set check still apply. The monitor is reentrant, so the nested synchronized call
        // does not block.
        queue.clear()
        combination.forEach {
            enqueue(it)
        }
        val logger = LogModule.ROUTE_PLAN
        if (logger.isEnabled()) {
            logger.e(TAG, "Added combination to queue: $queue")
        }
    }

}
