/*
 * Holds one blood pressure reading as text, plus its measurement time.
 */
package app.health

import java.util.Date

/**
 *@Description:血压记录
 */
class BloodPressureRecord {

    lateinit var measureTime: Date
    var bloodPressure: String = "120/80"
}
