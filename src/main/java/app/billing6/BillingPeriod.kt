/*
 * Enumerates billing periods, each tied to a lowercase string code; ONETIME's code is "lifetime".
 */
package app.billing6

enum class BillingPeriod(val code: String){
    ANNUAL("yearly"),           //年度
    HALF_YEAR("half_year"),
    QUARTERLY("quarterly"),     //季度
    MONTHLY("monthly"),         //月度
    WEEKLY("weekly"),           //周
    ONETIME("lifetime"),          //一次性付款
    UNKNOWN("unknown")
}
