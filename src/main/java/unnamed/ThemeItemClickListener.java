/*
 * Handles a tap on a theme row at a fixed list position. With ads enabled, each of the ten gated
 * themes (the Jalousie, SepartConbine and RollInTurn variants) opens an unlock dialog whose watch
 * button gets that theme's own watch listener, and every other theme is switched to at once. With
 * ads disabled, every theme is switched at once. The watch listeners, and through them the ad
 * callbacks, reach the adapter and position through getAdapter and getPosition. A switch compares
 * by identity with MyApplication's selectedTheme, so tapping the active free theme does nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ph.talrolor.photovideomakerwithmusic.ImageCreatorService;
import ph.talrolor.photovideomakerwithmusic.R;
import ph.talrolor.photovideomakerwithmusic.hepler.cnstnt.SlideShow_Video_Activity;

public class ThemeItemClickListener implements View.OnClickListener {
    private final ThemeAdapter adapter;
    private final int position;

    public ThemeItemClickListener(ThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public ThemeAdapter getAdapter() {
        return adapter;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onClick(View v) {
        // Stored on the adapter on every tap, whichever branch runs below.
        adapter.setClickedPosition(position);
        // With ads enabled, gated themes open a dialog even when already selected; the callbacks'
        // own comparison then makes the unlock do nothing.
        if (!AppState.adFree) {

            // The chain is checked in order and each enum value matches at most one branch; the
            // branches differ only in the watch listener class and, in this first one, the
            // outside-touch setting.
            if (adapter.getThemes().get(position) == TransitionType.Jalousie_Down_Up) {
                AlertDialog.Builder dialogue = new AlertDialog.Builder(adapter.getActivity());
                LayoutInflater factory = adapter.getActivity().getLayoutInflater();
                // The same dialog layout serves all ten gated themes; inflating with a null parent
                // leaves the AlertDialog to host the view.
                View dialogBoxView = factory.inflate(2131493004, null);
                dialogue.setView(dialogBoxView);
                final AlertDialog dialog = dialogue.create();
                dialog.setCancelable(true);
                // Unlike the other nine dialogs, a touch outside doesn't close this one; the back
                // button still does, since the dialog is cancelable.
                dialog.setCanceledOnTouchOutside(false);

                TextView title = dialogBoxView.findViewById(R.id.txt_title);

                ImageView preview = dialogBoxView.findViewById(R.id.preview);
                // The preview is taken by position from the adapter's array, the same id the row
                // thumbnail loads.
                preview.setImageResource(adapter.getPreviewImageIds()[position]);
                TextView laterButton = dialogBoxView.findViewById(R.id.later);
                laterButton.setText("LATER");
                TextView watchButton = dialogBoxView.findViewById(R.id.watch);
                watchButton.setText("Watch NOW");

                // The watch listener receives this object, the dialog and the button: the ad
                // callbacks reach the adapter, position and dialog through it, and it can relabel
                // the button.
                watchButton.setOnClickListener(new JalousieDownUpWatchListener(this, dialog, watchButton));
                laterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Later only dismisses; no ad is loaded and no theme changes.
                        dialog.dismiss();
                    }
                });

                // show() returns at once; all further work happens in the watch listener and the
                // ad callbacks.
                dialog.show();
            } else if (adapter.getThemes().get(position) == TransitionType.Jalousie_Left_Right) {
                AlertDialog.Builder dialogue = new AlertDialog.Builder(adapter.getActivity());
                LayoutInflater factory = adapter.getActivity().getLayoutInflater();
                // Inflated fresh on each tap, so every dialog has its own buttons and listeners.
                View dialogBoxView = factory.inflate(2131493004, null);
                dialogue.setView(dialogBoxView);
                final AlertDialog dialog = dialogue.create();
                dialog.setCancelable(true);
                // Cancelable both by back and by an outside touch; either way the theme stays
                // unchanged.
                dialog.setCanceledOnTouchOutside(true);

                TextView title = dialogBoxView.findViewById(R.id.txt_title);

                ImageView preview = dialogBoxView.findViewById(R.id.preview);
                preview.setImageResource(adapter.getPreviewImageIds()[position]);
                TextView laterButton = dialogBoxView.findViewById(R.id.later);
                laterButton.setText("LATER");
                TextView watchButton = dialogBoxView.findViewById(R.id.watch);
                watchButton.setText("Watch NOW");

                // JalousieLeftRightWatchListener and its close listener load interstitials through
                // loadInterstitialAdJalousieLeftRight.
                watchButton.setOnClickListener(new JalousieLeftRightWatchListener(this, dialog, watchButton));
                laterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing via Later leaves the adapter's ads untouched for the next
                        // dialog.
                        dialog.dismiss();
                    }
                });

                dialog.show();
            } else if (adapter.getThemes().get(position) == TransitionType.SepartConbine_Down_Up) {
                AlertDialog.Builder dialogue = new AlertDialog.Builder(adapter.getActivity());
                LayoutInflater factory = adapter.getActivity().getLayoutInflater();
                View dialogBoxView = factory.inflate(2131493004, null);
                dialogue.setView(dialogBoxView);
                final AlertDialog dialog = dialogue.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                TextView title = dialogBoxView.findViewById(R.id.txt_title);

                ImageView preview = dialogBoxView.findViewById(R.id.preview);
                // previewImageIds is indexed by position, so this relies on the themes list
                // staying in TransitionType order.
                preview.setImageResource(adapter.getPreviewImageIds()[position]);
                TextView laterButton = dialogBoxView.findViewById(R.id.later);
                laterButton.setText("LATER");
                TextView watchButton = dialogBoxView.findViewById(R.id.watch);
                watchButton.setText("Watch NOW");

                // Binds the SepartConbine_Down_Up chain: the watch listener, rewarded callback and
                // interstitial close listener of that name.
                watchButton.setOnClickListener(new SepartConbineDownUpWatchListener(this, dialog, watchButton));
                laterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Each tap builds and shows a new dialog instance.
                dialog.show();
            } else if (adapter.getThemes().get(position) == TransitionType.SepartConbine_Up_Down) {
                AlertDialog.Builder dialogue = new AlertDialog.Builder(adapter.getActivity());
                LayoutInflater factory = adapter.getActivity().getLayoutInflater();
                View dialogBoxView = factory.inflate(2131493004, null);
                dialogue.setView(dialogBoxView);
                // create() builds the dialog without showing it, so the view setup below finishes
                // before show.
                final AlertDialog dialog = dialogue.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                TextView title = dialogBoxView.findViewById(R.id.txt_title);

                ImageView preview = dialogBoxView.findViewById(R.id.preview);
                preview.setImageResource(adapter.getPreviewImageIds()[position]);
                TextView laterButton = dialogBoxView.findViewById(R.id.later);
                laterButton.setText("LATER");
                TextView watchButton = dialogBoxView.findViewById(R.id.watch);
                watchButton.setText("Watch NOW");

                // SepartConbineUpDownWatchListener shows whichever ad is ready and applies the
                // theme only once that ad's handler fires.
                watchButton.setOnClickListener(new SepartConbineUpDownWatchListener(this, dialog, watchButton));
                laterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            } else if (adapter.getThemes().get(position) == TransitionType.SepartConbine_Left_Right) {
                AlertDialog.Builder dialogue = new AlertDialog.Builder(adapter.getActivity());
                LayoutInflater factory = adapter.getActivity().getLayoutInflater();
                View dialogBoxView = factory.inflate(2131493004, null);
                dialogue.setView(dialogBoxView);
                final AlertDialog dialog = dialogue.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                TextView title = dialogBoxView.findViewById(R.id.txt_title);

                ImageView preview = dialogBoxView.findViewById(R.id.preview);
                preview.setImageResource(adapter.getPreviewImageIds()[position]);
                TextView laterButton = dialogBoxView.findViewById(R.id.later);
                laterButton.setText("LATER");
                TextView watchButton = dialogBoxView.findViewById(R.id.watch);
                watchButton.setText("Watch NOW");

                // The watch listener keeps the dialog so the reward callback or the close listener
                // can dismiss it after the ad.
                watchButton.setOnClickListener(new SepartConbineLeftRightWatchListener(this, dialog, watchButton));
                laterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            } else if (adapter.getThemes().get(position) == TransitionType.SepartConbine_Right_Left) {
                AlertDialog.Builder dialogue = new AlertDialog.Builder(adapter.getActivity());
                LayoutInflater factory = adapter.getActivity().getLayoutInflater();
                View dialogBoxView = factory.inflate(2131493004, null);
                dialogue.setView(dialogBoxView);
                final AlertDialog dialog = dialogue.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                TextView title = dialogBoxView.findViewById(R.id.txt_title);

                ImageView preview = dialogBoxView.findViewById(R.id.preview);
                preview.setImageResource(adapter.getPreviewImageIds()[position]);
                TextView laterButton = dialogBoxView.findViewById(R.id.later);
                laterButton.setText("LATER");
                TextView watchButton = dialogBoxView.findViewById(R.id.watch);
                watchButton.setText("Watch NOW");

                // SepartConbine_Right_Left uses its own listener classes but the same adapter ad
                // fields as every other gated theme.
                watchButton.setOnClickListener(new SepartConbineRightLeftWatchListener(this, dialog, watchButton));
                laterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            } else if (adapter.getThemes().get(position) == TransitionType.RollInTurn_Down_Up) {
                AlertDialog.Builder dialogue = new AlertDialog.Builder(adapter.getActivity());
                LayoutInflater factory = adapter.getActivity().getLayoutInflater();
                View dialogBoxView = factory.inflate(2131493004, null);
                dialogue.setView(dialogBoxView);
                final AlertDialog dialog = dialogue.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                TextView title = dialogBoxView.findViewById(R.id.txt_title);

                ImageView preview = dialogBoxView.findViewById(R.id.preview);
                preview.setImageResource(adapter.getPreviewImageIds()[position]);
                TextView laterButton = dialogBoxView.findViewById(R.id.later);
                laterButton.setText("LATER");
                TextView watchButton = dialogBoxView.findViewById(R.id.watch);
                watchButton.setText("Watch NOW");

                // The four RollInTurn directions follow the same pattern, each with its own
                // listener classes.
                watchButton.setOnClickListener(new RollInTurnDownUpWatchListener(this, dialog, watchButton));
                laterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            } else if (adapter.getThemes().get(position) == TransitionType.RollInTurn_Up_Down) {
                AlertDialog.Builder dialogue = new AlertDialog.Builder(adapter.getActivity());
                LayoutInflater factory = adapter.getActivity().getLayoutInflater();
                View dialogBoxView = factory.inflate(2131493004, null);
                dialogue.setView(dialogBoxView);
                final AlertDialog dialog = dialogue.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                TextView title = dialogBoxView.findViewById(R.id.txt_title);

                ImageView preview = dialogBoxView.findViewById(R.id.preview);
                preview.setImageResource(adapter.getPreviewImageIds()[position]);
                TextView laterButton = dialogBoxView.findViewById(R.id.later);
                laterButton.setText("LATER");
                TextView watchButton = dialogBoxView.findViewById(R.id.watch);
                watchButton.setText("Watch NOW");

                // The RollInTurn_Up_Down listener and callbacks dismiss this dialog only after a
                // reward or an interstitial close.
                watchButton.setOnClickListener(new RollInTurnUpDownWatchListener(this, dialog, watchButton));
                laterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            } else if (adapter.getThemes().get(position) == TransitionType.RollInTurn_Left_Right) {
                AlertDialog.Builder dialogue = new AlertDialog.Builder(adapter.getActivity());
                LayoutInflater factory = adapter.getActivity().getLayoutInflater();
                View dialogBoxView = factory.inflate(2131493004, null);
                dialogue.setView(dialogBoxView);
                final AlertDialog dialog = dialogue.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                TextView title = dialogBoxView.findViewById(R.id.txt_title);

                ImageView preview = dialogBoxView.findViewById(R.id.preview);
                preview.setImageResource(adapter.getPreviewImageIds()[position]);
                TextView laterButton = dialogBoxView.findViewById(R.id.later);
                laterButton.setText("LATER");
                TextView watchButton = dialogBoxView.findViewById(R.id.watch);
                watchButton.setText("Watch NOW");

                // A dialog left open by a failed or unfinished ad can be tapped again; each tap
                // re-runs the watch listener's checks.
                watchButton.setOnClickListener(new RollInTurnLeftRightWatchListener(this, dialog, watchButton));
                laterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            } else if (adapter.getThemes().get(position) == TransitionType.RollInTurn_Right_Left) {
                AlertDialog.Builder dialogue = new AlertDialog.Builder(adapter.getActivity());
                LayoutInflater factory = adapter.getActivity().getLayoutInflater();
                View dialogBoxView = factory.inflate(2131493004, null);
                dialogue.setView(dialogBoxView);
                final AlertDialog dialog = dialogue.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                TextView title = dialogBoxView.findViewById(R.id.txt_title);

                ImageView preview = dialogBoxView.findViewById(R.id.preview);
                preview.setImageResource(adapter.getPreviewImageIds()[position]);
                TextView laterButton = dialogBoxView.findViewById(R.id.later);
                laterButton.setText("LATER");
                TextView watchButton = dialogBoxView.findViewById(R.id.watch);
                watchButton.setText("Watch NOW");

                // This theme's watch and close listeners reload through loadInterstitialAdDefault.
                watchButton.setOnClickListener(new RollInTurnRightLeftWatchListener(this, dialog, watchButton));
                laterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            } else if (adapter.getThemes().get(position) != adapter.getApp().selectedTheme) {
                // The argument is read before the reassignment, so the theme being replaced is
                // what gets saved.
                adapter.saveThemeAsync(adapter.getApp().selectedTheme.toString());


                // The static frame list is cleared before the new theme is stored and the service
                // started with it.
                SlideShow_Video_Activity.frames.clear();

                // The enum value is stored in MyApplication, and its string form follows through
                // setSelectedTheme.
                adapter.getApp().selectedTheme = adapter.getThemes().get(position);

                adapter.getApp().setSelectedTheme(adapter.getApp().selectedTheme.toString());
                // The activity is notified after MyApplication holds the new theme, so it can read
                // it.
                adapter.getActivity().onThemeChanged();
                Intent intent = new Intent(adapter.getApp(), ImageCreatorService.class);
                // Uses getSelectedTheme, reading back what setSelectedTheme stored.
                intent.putExtra("selected_theme", adapter.getApp().getSelectedTheme());
                adapter.getApp().startService(intent);
                // Rebinding moves the highlight to the new row.
                adapter.notifyDataSetChanged();
            }
        }else {
            // With ads disabled, every theme, gated or not, is switched directly, and tapping the
            // selected one does nothing.
            if (adapter.getThemes().get(position) != adapter.getApp().selectedTheme) {
                // Same steps in the same order as the ad-enabled free-theme path above, starting
                // with saving the outgoing theme.
                adapter.saveThemeAsync(adapter.getApp().selectedTheme.toString());


                // Frames are cleared before the theme changes, as in the other branch.
                SlideShow_Video_Activity.frames.clear();

                adapter.getApp().selectedTheme = adapter.getThemes().get(position);

                adapter.getApp().setSelectedTheme(adapter.getApp().selectedTheme.toString());
                // The activity is told after the new theme is stored in MyApplication.
                adapter.getActivity().onThemeChanged();
                Intent intent = new Intent(adapter.getApp(), ImageCreatorService.class);
                intent.putExtra("selected_theme", adapter.getApp().getSelectedTheme());
                adapter.getApp().startService(intent);
                // The full rebind updates the highlight and every row's click listener.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
