/*
 * Lets an object expose and change its AI importance as text.
 */
package Utility;

public interface H4AiImportanceObject {
    String getAiImportance();
    void   setAiImportance(String importance);
}
