/*
 * Runnable that throws a new RuntimeException naming the transformation by its key, which is read
 * at run time, with the original exception as cause.
 */
package unnamed;

import com.squareup.picasso.Transformation;

public final class TransformationCrashTask
    implements Runnable
{

    public final Transformation transformation;
    public final RuntimeException cause;

    @Override
    public void run()
    {
        throw new RuntimeException((new StringBuilder()).append("Transformation ").append(transformation.key()).append(" crashed with exception.").toString(), cause);
    }

    public TransformationCrashTask(Transformation transformation, RuntimeException cause)
    {
        this.transformation = transformation;
        this.cause = cause;
    }
}
