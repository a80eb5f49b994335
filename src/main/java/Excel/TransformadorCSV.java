package Excel;

/** Transforma un objecte en una línia CSV: camps separats per ";" i acabada amb un salt de línia */
public interface TransformadorCSV
{
    /**
     * Callers write the returned text as is, so it must end in its own newline.
     */
    public String transformar( Object obj );
}
