/*
 * Collects status messages about server problems: work folder errors, including low free disk
 * space against a configured minimum, and, except on Linux, a native agent that is not running.
 * invoke never throws. An exception is logged and the messages gathered up to that point are
 * returned.
 */
package dalveza.portfolio.server.implementation;

import dalveza.esp.dto.LocalizableMessage;
import dalveza.portfolio.domain.DamConstants;
import dalveza.portfolio.domain.GlobalSettingsManager;
import dalveza.portfolio.util.FolderUtils;
import dalveza.portfolio.util.Invocable;
import dalveza.portfolio.util.LocalizableMessageUtils;
import dalveza.portfolio.util.NativeAgentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetServerErrors implements Invocable<List<LocalizableMessage>>
{
    private static final Logger log = LoggerFactory.getLogger( GetServerErrors.class );

    public GetServerErrors()
    {
    }

    @Override
    public List<LocalizableMessage> invoke()
    {
        List<LocalizableMessage> result = new ArrayList<LocalizableMessage>();

        try
        {
            // An exception here or in the folder check skips the native agent check as well,
            // leaving the list empty.
            String workFolder = GlobalSettingsManager.getWorkFolder( false );
            // 5 GB
            List<FolderUtils.WorkFolderError> workFolderErrors = FolderUtils.checkWorkFolder( new File( workFolder ), DamConstants.MIN_WORK_FOLDER_DISK_SPACE * DamConstants.ONE_GB );

            result.addAll( LocalizableMessageUtils.workFolderErrorsToLocalizedMessages( workFolderErrors, 5 ) );

            // message about native agent not running.
            if (! SystemUtils.IS_OS_LINUX && ! NativeAgentManager.getInstance().isNativeAgentRunning()) {
                // The message is a key for localization, not display text.
                result.add( new LocalizableMessage( "STATUS_MSG_NATIVE_AGENT_NOT_RUNNING" ) );
            }
        }
        catch( Exception e )
        {
            log.error( "Exception getting server errors", e );
        }

        return result;
    }
}
