/*
 * Dagger subcomponent whose void methods inject the marked fields of the passed view, scheduler or
 * dialog instances.
 */
package injection;

import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.lib.texas.renderer.core.WorkerScheduler;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;

import dagger.Subcomponent;

import share.ArticleShareDialogFragment;

import render.InjectHost;

@Subcomponent
public interface TexasComponent {

    void injectParagraphView(ParagraphView paragraphView);

    void injectBlockView(InjectHost injectHost);

    void injectTextBlock(ArticleShareDialogFragment textBlock);

    void injectScheduler(WorkerScheduler workerScheduler);

    void injectTexasView(TexasView texasView);

    /**
     * Takes no arguments and no modules are listed, so bindings come from the parent component.
     */
    @Subcomponent.Factory
    interface ComponentFactory {

        TexasComponent create();
    }
}
