package com.renvoro.jobposting.provider.mongo

import kotlin.reflect.KProperty

// KProperty<T> property와 해당 property가 가질 value 값을 담는 데이터 클래스.
data class SetTo<T>(
    val property: KProperty<T>,
    val value: T?
)
