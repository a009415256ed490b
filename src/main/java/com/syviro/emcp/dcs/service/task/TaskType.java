/*
 * Task kinds, each with a fixed integer code from 1 to 5.
 */
package com.syviro.emcp.dcs.service.task;

public enum TaskType
{
    CYCLEREAD(1), MISSINGREAD(2), MANUALREAD(3), RANDOMREAD(4), REPORT(5);

    int value = 1;

    private TaskType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    /**
     * Scans every constant in turn; a code matching none, such as 0 or 6, returns null.
     */
    public static TaskType getEnmuByValue(int value)
    {
        for (TaskType taskType : TaskType.values())
        {
            if (value == taskType.getValue())
            {
                return taskType;
            }
        }
        return null;
    }

}
