/*
 * Turns the work-folder errors from FolderUtils.checkWorkFolder into localizable status messages,
 * one per error in the same order, keyed by message id; only the low-space message takes a
 * parameter.
 */
package dalveza.portfolio.util;

import dalveza.esp.dto.Attribute;
import dalveza.esp.dto.LocalizableMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LocalizableMessageUtils
{
    /**
     * One status message per work-folder error. The low-space message carries the required free
     * space as the parameter "minGB".
     */
    public static Collection<LocalizableMessage> workFolderErrorsToLocalizedMessages(List<FolderUtils.WorkFolderError> errors, int minGB)
    {
        List<LocalizableMessage> messages = new ArrayList<LocalizableMessage>();
        for (FolderUtils.WorkFolderError error : errors)
        {
            // An error value that has no case below is skipped without adding a message.
            switch (error)
            {
                case DoesNotExist:
                    messages.add(new LocalizableMessage("STATUS_MSG_WORK_FOLDER_DOES_NOT_EXIST"));
                    break;
                case NotAFolder:
                    messages.add(new LocalizableMessage("STATUS_MSG_WORK_FOLDER_NOT_A_FOLDER"));
                    break;
                case NotWritable:
                    messages.add(new LocalizableMessage("STATUS_MSG_WORK_FOLDER_NOT_WRITABLE"));
                    break;
                case InsufficientSpace:
                    messages.add(new LocalizableMessage("STATUS_MSG_WORK_FOLDER_INSUFFICIENT_SPACE",
                        new Attribute("minGB", String.valueOf(minGB))));
                    break;
            }
        }
        return messages;
    }
}
