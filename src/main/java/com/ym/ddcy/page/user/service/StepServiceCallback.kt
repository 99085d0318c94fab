/*
 * Receives the step counter sensor's raw total since boot from StepService.
 */
package com.ym.ddcy.page.user.service

interface StepServiceCallback {
    fun getStepCount(stepCount: Int)
}
