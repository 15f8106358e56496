/*
 * Writes this object's SharedPreferences editor with apply() and then runs the superclass's
 * applyEdits, so the editor's changes reach memory before the inherited edits run. apply() saves
 * to disk asynchronously.
 */
package unnamed;

import android.content.SharedPreferences;

public final class CommitOnFinish extends DelegatingHo {
    public final SharedPreferences.Editor editor;
    public final int mode;

    public CommitOnFinish(RulesSetup rulesSetup, SharedPreferences.Editor editor, int i) {
        super(rulesSetup);
        this.mode = i;
        this.editor = editor;
    }

    @Override // unnamed.DelegatingHo
    public final void applyEdits() {
        // Every mode value, including any other than 0 and 1, runs the same apply-then-super
        // sequence.
        switch (this.mode) {
            case 0:
                this.editor.apply();
                super.applyEdits();
                return;
            case 1:
                this.editor.apply();
                super.applyEdits();
                return;
            default:
                this.editor.apply();
                super.applyEdits();
                return;
        }
    }
}
