/*
 * Parses a stage script, read token by token, into the shared stages array of SpawnEntry rows. A #
 * token skips its line, <SCRIPT> plus a count allocates the array and starts the entry section,
 * and <SKIN> starts a section whose tokens are ignored.
 */
package game;

import java.io.IOException;

import unnamed.TextResourceReader;

// Stage loader: reads /data/stageN.txt and builds the spawn script entries.
public final class StageLoader {
    public static SpawnEntry[] stages = new SpawnEntry[0];

    /**
     * Failures are printed rather than thrown; stages then keeps the rows read so far, and the
     * reader is closed in every case.
     */
    public static void loadStage(final int stageNumber) {
        final TextResourceReader reader = new TextResourceReader("/data/stage" + stageNumber + ".txt");
        int line = 0;
        int section = 0;
        int entryCount = 0;
        try {
            // The loop ends once getLineNumber() goes negative.
            while (reader.getLineNumber() >= 0) {
                line = reader.getLineNumber();
                final String token = reader.nextToken();
                if (token.startsWith("#") && line == reader.getLineNumber()) {
                    // Comment: skip the rest of the line.
                    reader.skipLines(1);
                } else if (token.startsWith("<SCRIPT>")) {
                    // The token after <SCRIPT> sizes the array, discarding any earlier stage's
                    // entries.
                    stages = new SpawnEntry[Integer.parseInt(reader.nextToken())];
                    section = 1;
                } else if (token.startsWith("<SKIN>")) {
                    section = 3;
                } else {
                    switch (section) {
                        case 1: {
                            // Rows past the declared count are dropped; if the file has fewer, the
                            // last slots stay null.
                            if (entryCount < stages.length) {
                                stages[entryCount] = new SpawnEntry(Integer.parseInt(token), Byte.parseByte(reader.nextToken()), Short.parseShort(reader.nextToken()), Short.parseShort(reader.nextToken()), Short.parseShort(reader.nextToken()));
                                entryCount++;
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                // If reading a record left the reader on the same line, the rest of that line is
                // skipped, so each line yields at most one record.
                if (line == reader.getLineNumber()) {
                    reader.skipLines(1);
                }
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
        catch (NumberFormatException ex2) {
            // Reports the line on which the failing token's read began.
            System.out.println("[readStageScript()]Read data Error at line " + line);
            ex2.printStackTrace();
            return;
        }
        finally {
            reader.close();
        }
    }

    /**
     * Sets stages to null, not an empty array; loadStage only replaces it on a <SCRIPT> header, so
     * a script without one leaves it null.
     */
    public static void clearStages() {
        StageLoader.stages = null;
    }
}
