package com.torveria.bodymgr.activity.ead;

/**
 * ExerciseProgramRapidReplicationActivity's 历史计划 tab: the plans done, shown as the pending
 * tab shows its plans.
 */
public class HistoryPlanFragment extends PendingPlanFragment {
}
